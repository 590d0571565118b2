/*
 * Declares one forward action that takes no arguments and returns nothing.
 */
package au.com.obvelix.pubapps.mediaplayer.callback

interface ForwardCallback {

    fun forward()
}
