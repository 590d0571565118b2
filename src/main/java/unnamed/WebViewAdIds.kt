package unnamed

import java.util.concurrent.atomic.AtomicInteger

/**
 * Hands out the view types of the WebView ad rows: negative, so they never meet the feed's fixed
 * types, and one per adapter.
 */
object WebViewAdIds {
    private val counter = AtomicInteger(-1)

    fun counter(): AtomicInteger = counter
}
