/*
 * Shows a web embed inside an EmbedContentView for one article item and reports the page's
 * rendered height to the caller. bind runs prepareItem, sets up the placeholder view and picks the
 * WebView layout params, runs the subclass's bindContent, and then records the item's URL. One
 * lazily built WebView uses a client that switches the placeholder to ready or error. On success
 * it injects a ResizeObserver script, and the page calls back through the WebViewResizer bridge,
 * which turns the height into pixels and forwards a WebViewSize tagged with currentUrl. The
 * WebView is torn down when the lifecycle owner reaches ON_DESTROY.
 */
package com.calbevel.ink.metro.module.article.ui.views

import android.content.Context
import android.graphics.Bitmap
import android.util.TypedValue
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.calbevel.ink.metro.module.article.ui.adapter.ItemViewHolder
import com.calbevel.ink.metro.smh.R

import uicomponents.model.article.WebViewElement

import unnamed.Logger
import unnamed.dimen
import unnamed.inflate

abstract class WebViewViewHolder<T : WebViewElement>(
    private val onWebViewResize: (WebViewSize) -> Unit,
    parent: ViewGroup,
    lifecycleOwner: LifecycleOwner,
    private val iconDrawableId: Int,
    private val loadingStringId: Int,
    private val errorStringId: Int,
    layoutId: Int
) : ItemViewHolder<T>(parent.inflate(layoutId)) {

    /**
     * The layout's root view must be an EmbedContentView, or the first access throws
     * ClassCastException.
     */
    protected val embedContentView: EmbedContentView by lazy { itemView as EmbedContentView }

    /**
     * Built on first access, so createWebViewClient and createWebChromeClient run then, after
     * subclass construction has finished.
     */
    private val webViewInstance: WebView by lazy { createWebView(itemView.context) }

    private val webViewClient: WebViewClient by lazy { createWebViewClient() }

    /**
     * Only used when the element has no height: true picks the default dimen height, false uses
     * WRAP_CONTENT.
     */
    private var fixedHeight: Boolean = false

    /**
     * Stays null until the first bind, and the bridge drops height reports while it is null.
     */
    private var currentUrl: String? = null

    private val webViewClientInstance get() = webViewClient

    init {
        // The observer removes itself after the teardown, so destroyWebView runs only once per
        // owner.
        lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_DESTROY -> {
                        destroyWebView()
                        lifecycleOwner.lifecycle.removeObserver(this)
                    }
                    else -> {
                    }
                }
            }
        })
    }

    abstract fun bindContent(element: T)

    open fun prepareItem(item: T) {
    }

    private fun bindEmbedContent(element: T) {
        with(embedContentView) {
            setIconDrawableId(iconDrawableId)
            setLoadingStringId(loadingStringId)
            setErrorStringId(errorStringId)

            // Example: a height of 300 resizes the content to 300 px. A null height with
            // fixedHeight loads at the default dimen height, and otherwise it loads at
            // WRAP_CONTENT.
            with(element.height) {
                when {
                    this != null -> {
                        resizeEmbedContent(
                            webViewInstance,
                            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this)
                        )
                    }
                    fixedHeight -> {
                        with(itemView.dimen(R.dimen.datawrapper_default_height)) {
                            loadEmbedContent(
                                webViewInstance,
                                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this)
                            )
                        }
                    }
                    else -> {
                        loadEmbedContent(
                            webViewInstance,
                            FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        )
                    }
                }
            }

            // This is the view's own bindContent with no arguments, not the holder's abstract
            // bindContent(element).
            bindContent()
        }
    }

    /**
     * prepareItem runs first so subclasses can call setFixedHeight before the height case is
     * chosen. currentUrl is set last, so a resize callback that arrives during binding still
     * carries the previous URL.
     */
    override fun bind(item: T) {
        prepareItem(item)
        bindEmbedContent(item)
        bindContent(item)
        currentUrl = item.getCurrentUrl()
    }

    /**
     * Watches document.body and sends its clientHeight, which the bridge treats as dp.
     */
    open val resizeScript: String
        get() = """
        new ResizeObserver(entries =>
            window.WebViewResizer.processHeight(url, entries[0].target.clientHeight)
        ).observe(document.body)
        """

    // The script's `url` placeholder is replaced with the page URL as a JS string literal.
    private fun injectResizeScript(webView: WebView) {
        // Every "url" substring in the script is replaced, so overriding scripts must not contain
        // that text anywhere else. A null page URL becomes the literal "null".
        webView.loadUrl("javascript:" + resizeScript.replace("url", "\"" + webView.url + "\""))
    }

    fun injectIframeRemoval(webView: WebView) {
        webView.loadUrl("javascript:" + iframeRemovalScript)
    }

    protected fun createWebView(context: Context): WebView {
        return WebView(context).apply {
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false

            settings.apply {
                javaScriptEnabled = true
                // Serves cached copies even when they are stale, and goes to the network only on a
                // cache miss.
                cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
                // Fixes the text zoom so system font scaling does not change the page height that
                // gets reported.
                textZoom = 100
            }

            webViewClient = webViewClientInstance

            webChromeClient = createWebChromeClient()

            // Registered before any load, so every page this WebView shows can call the bridge.
            addJavascriptInterface(ResizeBridge(this@WebViewViewHolder.onWebViewResize), "WebViewResizer")
        }
    }

    protected fun getWebView(): WebView {
        return webViewInstance
    }

    protected fun getCurrentUrl(): String? {
        return currentUrl
    }

    open fun createWebViewClient(): WebViewClient {
        return ResizeWebViewClient()
    }

    open fun createWebChromeClient(): WebChromeClient {
        return ResizeChromeClient()
    }

    open fun onPageReady() {
        injectResizeScript(getWebView())
    }

    open fun onPageError() {
    }

    inner class ResizeWebViewClient : WebViewClient() {

        /**
         * Tracks only the current navigation, because onPageStarted clears it.
         */
        private var loadFailed = false

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            loadFailed = false
        }

        /**
         * onPageFinished still fires after a failed load, so the flag keeps an error page from
         * being marked ready.
         */
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            if (!loadFailed) {
                embedContentView.contentReady()
                // Touches are handed to the item view, and its result decides whether the WebView
                // consumes them.
                getWebView().setOnTouchListener { _, event -> itemView.onTouchEvent(event) }
                onPageReady()
            }
        }

        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            embedContentView.loadingError()
            onPageError()
            loadFailed = true
        }

        override fun onReceivedHttpError(
            view: WebView,
            request: WebResourceRequest,
            errorResponse: WebResourceResponse
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            // Failed sub-resources are ignored, so only a main-document HTTP error shows the error
            // state.
            if (!request.isForMainFrame) return
            embedContentView.loadingError()
            onPageError()
            loadFailed = true
        }
    }

    inner class ResizeChromeClient : WebChromeClient() {

        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
            // A null message is logged as "null" together with the URL and the current pixel
            // height.
            Logger.i("${consoleMessage?.message()} $currentUrl ${getWebView().height}")
            return super.onConsoleMessage(consoleMessage)
        }
    }

    // Exposed to page JavaScript as `WebViewResizer`; the reported height is in dp.
    inner class ResizeBridge(private val handleWebViewResizeEvent: (WebViewSize) -> Unit) {
        /**
         * WebView calls this on a background thread, so the resize callback runs off the main
         * thread.
         */
        @JavascriptInterface
        fun processHeight(url: String, height: String?) {
            // Example: "200" at density 2.75 gives 550 px. A null height gives 0, and non-numeric
            // text throws NumberFormatException.
            val heightPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                height?.toFloat() ?: 0f,
                itemView.context.resources.displayMetrics
            ).toInt()

            // The url argument from the page is ignored, and the size is tagged with the holder's
            // currentUrl.
            currentUrl?.let { handleWebViewResizeEvent.invoke(WebViewSize(it, heightPx)) }
        }
    }

    open val iframeRemovalScript: String
        get() =
            """
        var iframes = document.querySelectorAll('iframe');
        for (var i = 0; i < iframes.length; i++) {
            iframes[i].parentNode.removeChild(iframes[i]);
        }
        """

    protected fun setFixedHeight(fixedHeight: Boolean) {
        this.fixedHeight = fixedHeight
    }

    /**
     * Stops loading, disables script and the bridge, clears cache and history, then destroys. The
     * lazy property keeps returning this destroyed instance afterwards.
     */
    fun destroyWebView() {
        with(getWebView()) {
            stopLoading()
            settings.javaScriptEnabled = false
            removeJavascriptInterface("WebViewResizer")
            clearCache(true)
            onPause()
            clearHistory()
            removeAllViews()
            destroy()
        }
    }

    /**
     * The height is in pixels and is applied with MATCH_PARENT width.
     */
    fun setHeight(height: Int) {
        with(getWebView()) {
            embedContentView.resizeEmbedContent(
                this,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            )
        }
    }
}
