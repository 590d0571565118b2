/*
 * Serves as the WebViewClient for popup windows created by InterstitialWidget. The popup's first
 * navigation is handed to the widget, and then the popup is destroyed.
 */
package tv.melsadex.sdk.internal

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

internal class WindowTransportClient(
    private val widget: InterstitialWidget,
    private val view: WebView
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        widget.handleInternalNavigation(request.url)
        // Destroys the popup held by this client, not the view parameter. Returning true cancels
        // the load.
        this.view.destroy()
        return true
    }
}
