/*
 * Defines an opt-in marker for functions and properties; using a marked member without opting in
 * is a compile error.
 */
package tv.melsadex.sdk.combinedsdk.adplacement.config

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
@RequiresOptIn(
    level = RequiresOptIn.Level.ERROR,
    message = "You are using a part of the SDK that is private or for exclusive internal use. " +
        "Please contact support@sdk.example",
)
annotation class MelsadexInternalIntegrationApi
