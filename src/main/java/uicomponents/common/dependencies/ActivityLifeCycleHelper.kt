package uicomponents.common.dependencies

/**
 * Tracks the lifecycle state of the App, providing several convenience methods to check certain states
 */
interface ActivityLifeCycleHelper {
    val isInForeground: Boolean
    val isVisible: Boolean
    val isSplashDismissed: Boolean
    companion object {
        /**
         * Shared by every implementation and instance; false until assigned.
         */
        var isActive: Boolean = false
    }
}
