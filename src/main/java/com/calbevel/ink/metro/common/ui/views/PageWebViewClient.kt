/*
 * Forwards WebView navigation events to the lambdas passed into CustomWebView.setupWebViewClient.
 * After each finished page, it asks the CustomWebView to run the stored script, which happens only
 * if the iframe flag is set. Request errors and HTTP errors both go to the same handler. Request
 * interception only observes requests, while loading follows the default path.
 */
package com.calbevel.ink.metro.common.ui.views

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

class PageWebViewClient(
    private val pageStartedListener: (WebView) -> Unit,
    private val pageFinishedListener: (WebView, String) -> Unit,
    private val webView: CustomWebView,
    private val js: String,
    private val overrideUrlLoadingHandler: (WebView, String?, Boolean) -> Boolean,
    private val errorHandler: () -> Unit,
    private val interceptRequestHandler: (WebView, WebResourceRequest) -> Unit,
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        view?.let {
            // A null URL is passed on as an empty string.
            pageFinishedListener(it, url ?: "")
            webView.evaluateIfIframeEnabled(js)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        view?.let {
            pageStartedListener(it)
        }
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        // WebView reports errors for subresources as well as the main page, so this handler may
        // run several times in one load.
        errorHandler()
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        errorHandler()
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        if (view != null && request != null) {
            interceptRequestHandler(view, request)
        }
        // Returns the default result, so the handler can react to a request but cannot supply its
        // response.
        return super.shouldInterceptRequest(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // This URL-only callback carries no gesture information, so it always reports true to the
        // handler.
        return overrideUrlLoadingHandler(view, url, true)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // A missing URL reaches the handler as null, unlike onPageFinished, which passes an empty
        // string.
        return overrideUrlLoadingHandler(view, request.url?.toString(), request.hasGesture())
    }
}
