/*
 * Turns WebView navigation during sign-in into Callback events. Loading the exact sign-in URL
 * signals start, and finishing any page on appleid.apple.com signals the login page is ready.
 * Main-frame load failures, HTTP errors on the sign-in URL itself and every SSL error are reported
 * through onError. shouldOverrideUrlLoading remembers the latest URL under tokenUrl, then on
 * reaching redirectUrl either hands over that URL's cookies or reports a cancel.
 */
package au.com.obvelix.pubapps.account.auth.client.apple

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import au.com.obvelix.pubapps.account.auth.client.AuthClient

class AuthWebViewClient(
    private val params: AuthClient.Params.Config,
    private val callback: Callback
) : WebViewClient() {
    interface Callback {
        fun onLoginStarted()
        fun onLoginFinished()
        fun onCancelled()
        fun onError(errMsg: String)
        fun onCookiesReceived(cookies: String, domain: String)
    }

    @Volatile
    private var currentUrl: String = ""

    override fun onPageStarted(
        view: WebView?,
        url: String?,
        favicon: Bitmap?
    ) {
        super.onPageStarted(view, url, favicon)
        // Exact comparison, so the sign-in URL with extra query parameters does not fire
        // onLoginStarted.
        if (url == params.signInUrl) callback.onLoginStarted()
    }

    override fun onPageFinished(
        view: WebView,
        url: String
    ) {
        super.onPageFinished(view, url)
        // detect the official apple ID login page and fire onLoginFinished
        if (url.contains("appleid.apple.com")) {
            callback.onLoginFinished()
        }
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        // only handle main-frame failures; ignore sub-resource errors
        if (request?.isForMainFrame == true) {
            callback.onError(error?.description?.toString().orEmpty())
        }
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        // only handle main-frame failures of the sign-in page itself
        if (request?.isForMainFrame == true) {
            val requestUrl = request.url.toString()
            if (requestUrl == params.signInUrl) {
                callback.onError(errorResponse?.reasonPhrase.orEmpty())
            }
        }
    }

    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler?,
        error: SslError?
    ) {
        // The base implementation cancels the load, and the error is then reported whatever its
        // kind.
        super.onReceivedSslError(view, handler, error)
        callback.onError(error.toString())
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        if (url.startsWith(params.tokenUrl)) {
            // trace url
            currentUrl = url
        } else if (url.startsWith(params.redirectUrl) && !currentUrl.isBlank()) {
            // sign-in done, hand over the cookies of the traced url
            val cookieManager = CookieManager.getInstance()
            cookieManager.flush() // flush cookies to persistent storage
            val cookies = cookieManager.getCookie(currentUrl)
            val domain = Uri.parse(currentUrl).host.orEmpty()
            callback.onCookiesReceived(cookies, domain)
            return true
        } else if (url.startsWith(params.redirectUrl)) {
            // cancel login
            callback.onCancelled()
            return true
        }
        // Every other URL is loaded in this same view and true is returned, so no navigation
        // leaves the WebView.
        view.loadUrl(url)
        return true
    }

    companion object
}
