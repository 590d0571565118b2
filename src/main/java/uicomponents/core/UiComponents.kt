package uicomponents.core

/**
 * Holds the app's settings for the whole process; the application sets them first thing.
 */
object UiComponents {
    lateinit var uicConfig: UICConfig
        private set

    @JvmStatic
    fun initialise(config: UICConfig) {
        uicConfig = config
    }

    @JvmStatic
    fun isInitialised(): Boolean = ::uicConfig.isInitialized
}
