package unnamed

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.calbevel.ink.metro.module.article.ui.adapter.EmbedViewHolderDelegate

/**
 * Client of an iframe embed: its own page loads in the web view, and a link tapped inside it
 * opens through the delegate.
 */
class IframeWebViewClient(
    client: WebViewClient,
    private val url: String?,
    private val delegate: EmbedViewHolderDelegate
) : WebViewClientWrapper(client, url) {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        if (request.url.toString() == url || !request.hasGesture()) return false
        delegate.openLink(request.url.toString())
        return true
    }
}
