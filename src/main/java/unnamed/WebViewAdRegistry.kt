package unnamed

/**
 * Holds the web-view ad settings for the process once the application has registered them.
 */
object WebViewAdRegistry {
    var settings: WebViewAdSettings? = null
        private set

    fun register(settings: WebViewAdSettings) {
        this.settings = settings
    }
}
