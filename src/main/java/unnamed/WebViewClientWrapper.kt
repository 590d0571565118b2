/*
 * Delegating WebViewClient that keeps one fixed URL loading inside the web view and passes every
 * other navigation decision and page event to the wrapped client unchanged.
 */
package unnamed

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Hands every page event to the wrapped client; the page at url itself always loads in the web
 * view, other navigations are left to the wrapped client.
 */
open class WebViewClientWrapper(
    private val client: WebViewClient,
    private val url: String?
) : WebViewClient() {

    /**
     * Compares the whole request URL with url as strings, so any difference, even a trailing
     * slash, sends the decision to the wrapped client. A null url never matches, so every
     * navigation then goes to the client.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        if (request.url.toString() == url) false else client.shouldOverrideUrlLoading(view, request)

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) = client.onPageStarted(view, url, favicon)

    override fun onPageFinished(view: WebView, url: String) = client.onPageFinished(view, url)

    /**
     * Both the deprecated and the current error callbacks are forwarded, so the wrapped client's
     * own handling of either form runs.
     */
    @Deprecated("Deprecated in Java")
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) =
        client.onReceivedError(view, errorCode, description, failingUrl)

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) =
        client.onReceivedError(view, request, error)

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) =
        client.onReceivedHttpError(view, request, errorResponse)
}
