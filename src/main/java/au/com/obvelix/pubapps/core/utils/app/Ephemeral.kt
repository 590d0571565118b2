package au.com.obvelix.pubapps.core.utils.app

/**
 * Marks an activity that only hands its intent on and finishes; it never counts as the app's
 * visible screen.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class Ephemeral
