/*
 * Shows an article embed inside a WebView that sits in an EmbedContentView and sizes the WebView
 * from the height the page reports. The subclass loads the content in onBindContent. When the page
 * finishes loading, a ResizeObserver script is injected. It reports heights through the
 * ResizeBridge javascript interface into heightFlow. While the holder is attached, a coroutine
 * collects that flow and applies the height in setHeight. Binding runs in a fixed order
 * (currentUrl, onBindItem, bindElement, onBindContent), and the WebView is torn down when the
 * lifecycle owner reaches ON_DESTROY.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.util.TypedValue
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.Px
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.calbevel.ink.metro.module.article.ui.WebViewScrollStateCallback
import com.calbevel.ink.metro.module.article.ui.views.EmbedContentView

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import uicomponents.model.article.ArticleElement
import uicomponents.model.article.WebViewElement

/**
 * Base view holder for embeds shown in a [WebView]. It handles:
 * 1. ScrollAware
 * 2. Expand
 * 3. Resize
 * 4. Removing iframes
 *
 * @param isExpandable tells whether the embed with the given url can be expanded.
 * @param onWebViewResize told the height the page reported for its url.
 * @param onExpand called with the current url when an expandable embed is expanded.
 * @param scrollCallback on scroll change delegate passed to the [ScrollAwareWebView].
 * @param layoutId layout inflated for the item view, an [EmbedContentView].
 *
 * The height reported by the page is captured through the "WebViewResizer" javascript interface.
 */
abstract class WebViewViewHolder(
    private val onWebViewResize: (EmbedInfo) -> Unit,
    val isExpandable: (String) -> Boolean,
    private val onExpand: (String) -> Unit,
    private val scrollCallback: WebViewScrollStateCallback,
    var collapsible: Boolean = false,
    parent: ViewGroup,
    lifecycleOwner: LifecycleOwner,
    @DrawableRes private val iconDrawableId: Int = -1,
    @StringRes private val loadingStringId: Int = -1,
    @StringRes private val errorStringId: Int = -1,
    @LayoutRes layoutId: Int = R.layout.article_element_embed_content
) : ArticleElementViewHolder(
    itemView = parent.inflate(layoutId)
) {
    /**
     * When true, binding starts at default_webview_height and reported heights are clamped to at
     * least that; when false, each report resets the height to WRAP_CONTENT.
     */
    var useDynamicHeight = false
    /**
     * Set at the start of each bind and used to tag console log lines.
     */
    var currentUrl: String? = null
        private set
    /**
     * Height collector; it is only active between onAttached and onDetached.
     */
    private var job: Job? = null
    /**
     * The layout must inflate an EmbedContentView, otherwise the first access throws
     * ClassCastException.
     */
    val embedContentView by lazy {
        itemView as EmbedContentView
    }

    /**
     * Created on first access and kept for the holder's lifetime, so the same WebView is reused
     * across binds.
     */
    val webView by lazy {
        createWebView(itemView.context)
    }

    /**
     * Built lazily from the open factory when createWebView assigns it.
     */
    private val webViewClient by lazy {
        createWebViewClient()
    }

    /**
     * heightRatio is used only when isRatioBased picks the height in bindElement.
     */
    var layoutState = EmbedHeightSpecification()

    private val scope = MainScope()
    /**
     * Latest (url, height in px) report; being a StateFlow, an equal pair is not emitted twice in
     * a row.
     */
    private val heightFlow = MutableStateFlow<Pair<String, Int>?>(null)

    /**
     * On ON_DESTROY the WebView is destroyed, the observer removes itself and the height collector
     * is cancelled.
     */
    init {
        lifecycleOwner.lifecycle.apply {
            addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    when (event) {
                        Lifecycle.Event.ON_DESTROY -> {
                            destroyWebView()
                            lifecycleOwner.lifecycle.removeObserver(this)
                            job?.cancel()
                        }
                        else -> Unit
                    }
                }
            })
        }
    }

    /**
     * Returns a height: the usable width times heightRatio. For example, 1080px at density 2.625
     * is about 411dp, below 600. With 48px padding the width is 984, and with heightRatio 0.5625
     * the result is 553.5, rounded to 554.
     */
    private fun computeWebViewWidth(): Int {
        val screenMetrics = itemView.resources.displayMetrics
        val webViewWidth = screenMetrics.widthPixels - (itemView.context.resources.getDimensionPixelSize(
            R.dimen.article_element_padding
        ) * 2)
        // From 600dp of screen width up, the width is capped at 575dp; at density 2 that cap is
        // 1150px.
        val width = when ((screenMetrics.widthPixels / screenMetrics.density) >= 600f) {
            true -> min(webViewWidth, TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                575f,
                screenMetrics
            ).toInt())
            else -> webViewWidth
        }

        return (width * layoutState.heightRatio).roundToInt()
    }

    private fun bindElement(element: WebViewElement) {
        this.embedContentView.iconDrawableId = iconDrawableId
        this.embedContentView.loadingStringId = loadingStringId
        this.embedContentView.errorStringId = errorStringId
        // Priority is expandable, then dynamic height, then ratio, otherwise WRAP_CONTENT.
        val iframeHeight = when {
            isExpandable(element.getCurrentUrl()) -> itemView.resources.getDimensionPixelSize(
                R.dimen.article_embed_expand_iframe_height
            )
            useDynamicHeight -> itemView.resources.getDimensionPixelSize(R.dimen.default_webview_height)
            layoutState.isRatioBased -> computeWebViewWidth()
            else -> ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // For expandable embeds, a tap on the container or on the WebView itself calls onExpand
        // with the element's url; otherwise the touch handler is cleared so a recycled holder
        // drops the old one.
        if (isExpandable(element.getCurrentUrl())) {
            this.embedContentView.setExpandable(true) { onExpand(element.getCurrentUrl()) }
            webView.setTouchEvent { onExpand(element.getCurrentUrl()) }
        } else {
            this.embedContentView.setExpandable(false)
            webView.setTouchEvent(null)
        }
        if (isExpandable(element.getCurrentUrl()) || collapsible) {
            this.embedContentView.setBorderBackground()
        } else {
            this.embedContentView.clearBorderBackground()
        }
        // The view starts in the loading state; ViewClient later switches it to content or error.
        this.embedContentView.replaceContentView(
            webView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, iframeHeight)
        )
        this.embedContentView.showLoading()
    }

    /**
     * creates javascript that attaches a resizer to the webView.
     * @return a String with the script to execute; `url` in it is replaced by the page url before it is injected.
     */
    open fun getResizeScript(): String = """
        new ResizeObserver(entries => {
            let maxScrollHeight = 0;
            for (let entry of entries) {
              let scrollHeight = entry.target.scrollHeight;
              if (maxScrollHeight < scrollHeight) {
                maxScrollHeight = scrollHeight
              }
            }
            window.WebViewResizer.processHeight(url, maxScrollHeight)
        }).observe(document.body)
        """

    /**
     * Every occurrence of "url" in the script is replaced by the quoted page url, so overriding
     * scripts must use that token only where the url belongs. A WebView with no url gives the
     * quoted text "null".
     */
    private fun WebView.injectResizeScript() {
        loadUrl("javascript:${getResizeScript().replace("url", "\"${this.url}\"")}")
    }

    /**
     * Hook run before bindElement.
     */
    open fun onBindItem(item: WebViewElement) {
    }

    /**
     * any subclass can load extra embeds AFTER this method.
     * Injects the resize and scroll scripts into the loaded web view.
     */
    open fun onWebViewReady() {
        // The scripts need the page to be loaded, which is why this runs from onPageFinished.
        webView.injectResizeScript()
        webView.injectScrollScript()
    }

    /**
     * Hook run after the error state is shown.
     */
    open fun onWebViewError() {
    }

    fun removeIframes(webView: WebView) {
        webView.loadUrl("javascript:${getRemoveIframesScript()}")
    }

    /**
     * Runs on the main thread from the collector. With default_webview_height 200px and a report
     * of 150, the view gets 200, yet onWebViewResize still receives the raw 150.
     */
    private fun setHeight(url: String, height: Int) {
        // Logs whether adapterPosition is -1, which means no adapter position.
        Logger.info(
            "WebViewViewHolder.setHeight(useDynamicHeight: $useDynamicHeight, ${(adapterPosition == -1)}), $url, $height"
        )
        val params = when (useDynamicHeight) {
            true -> FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                max(itemView.resources.getDimensionPixelSize(R.dimen.default_webview_height), height)
            )
            else -> FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        this.embedContentView.updateContentView(webView, params)
        onWebViewResize(EmbedInfo(url, height))
    }

    /**
     * querySelectorAll returns a static list, so removing nodes inside the loop does not skip
     * entries.
     */
    open fun getRemoveIframesScript(): String {
        return """
        var iframes = document.querySelectorAll('iframe');
        for (var i = 0; i < iframes.length; i++) {
            iframes[i].parentNode.removeChild(iframes[i]);
        }
        """
    }

    fun setFixedHeight(@Px height: Int) {
        this.embedContentView.updateContentView(
            webView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        )
    }

    /**
     * Any element other than a WebViewElement throws ClassCastException.
     */
    override fun onBindArticleElement(item: ArticleElement) {
        bindWebViewElement(item as WebViewElement)
    }

    override fun onAttached() {
        super.onAttached()
        // The previous collector is cancelled so only one is active. A height reported while
        // detached is still stored in the flow and is applied as soon as this collector starts.
        job?.cancel()
        job = scope.launch {
            heightFlow.collectLatest {
                it?.apply {
                    setHeight(first, second)
                }
            }
        }
    }

    override fun onDetached() {
        super.onDetached()
        job?.cancel()
        // Clearing the value stops a later attach from reapplying a stale height and lets the same
        // pair be emitted again.
        heightFlow.value = null
    }

    /**
     * onBindContent runs last, so the subclass loads content only after the WebView is placed and
     * showing the loading state.
     */
    open fun bindWebViewElement(item: WebViewElement) {
        currentUrl = item.getCurrentUrl()
        onBindItem(item)
        bindElement(item)
        onBindContent(item)
    }

    open fun createChromeClient(): WebChromeClient {
        return ConsoleChromeClient()
    }

    fun createWebView(context: Context): ScrollAwareWebView {
        // This call is static and applies to every WebView in the process.
        WebView.setWebContentsDebuggingEnabled(false)
        val newWebView = ScrollAwareWebView(scrollCallback, context)
        newWebView.isVerticalScrollBarEnabled = false
        newWebView.isHorizontalScrollBarEnabled = false
        // Javascript must stay enabled for the injected scripts and the bridge to work.
        newWebView.settings.javaScriptEnabled = true
        // Cached content is used even when stale, and the network only when there is no cache.
        newWebView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        // A fixed zoom of 100 keeps the page from scaling with the system font size.
        newWebView.settings.textZoom = 100
        newWebView.settings.domStorageEnabled = true
        newWebView.settings.mediaPlaybackRequiresUserGesture = false
        newWebView.webViewClient = webViewClient
        newWebView.webChromeClient = this.createChromeClient()
        // This name must match window.WebViewResizer in the resize script.
        newWebView.addJavascriptInterface(ResizeBridge(heightFlow), "WebViewResizer")
        return newWebView
    }

    open fun createWebViewClient(): WebViewClient = ViewClient()

    /**
     * Stops loading and detaches the bridge before destroy. The lazy webView is not recreated, so
     * the holder cannot show content afterwards.
     */
    fun destroyWebView() {
        webView.apply {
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
     * Subclasses load the embed here.
     */
    abstract fun onBindContent(item: WebViewElement)

    /**
     * Inner class so it can read itemView's display metrics and launch on the holder's scope.
     */
    inner class ResizeBridge(
        private val flow: MutableStateFlow<Pair<String, Int>?>
    ) {
        @JavascriptInterface
        fun processHeight(url: String, height: String?) {
            val heightInPixel = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, height?.toFloat() ?: 0f, itemView.context.resources.displayMetrics
            ).roundToInt()
            scope.launch {
                flow.emit(Pair(url, heightInPixel))
            }
        }
    }

    open inner class ViewClient : WebViewClient() {
        /**
         * Tracks whether the current load failed, so onPageFinished can skip the content state.
         */
        private var hasError = false

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            hasError = false
        }

        /**
         * onPageFinished fires even after a failed load; the flag keeps the error view in place
         * and the scripts uninjected.
         */
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            if (hasError.not()) {
                embedContentView.showContent()
                // Touches on the WebView are forwarded to the item view as well.
                webView.setOnTouchListener { _, event -> itemView.onTouchEvent(event) }
                onWebViewReady()
            }
        }

        /**
         * Any error reported here switches the view to the error state and marks the load as
         * failed until the next page starts.
         */
        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            Logger.i("WebView load error [code=%d]: %s url=%s", errorCode, description, failingUrl)

            embedContentView.showError()
            onWebViewError()
            hasError = true
        }

        override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
            super.onReceivedHttpError(view, request, errorResponse)
            // HTTP errors on subresources are ignored; only a failing main document shows the
            // error state.
            if (!request.isForMainFrame) return
            embedContentView.showError()
            onWebViewError()
            hasError = true
        }

    }

    private inner class ConsoleChromeClient : WebChromeClient() {
        /**
         * ERROR level messages are logged with source and line, and all other levels go to info
         * with the current url.
         */
        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
            consoleMessage?.let {
                if (it.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
                    Logger.e(
                        "WebView console error: %s [source=%s:%d] url=%s",
                        it.message(),
                        it.sourceId(),
                        it.lineNumber(),
                        currentUrl
                    )
                } else {
                    Logger.info("${it.message()} $currentUrl")
                }
            }
            return super.onConsoleMessage(consoleMessage)
        }

        override fun onPermissionRequest(request: PermissionRequest?) {
            // only protected media access is granted, everything else is denied
            request ?: return
            // Of a request for video capture and protected media, only protected media is granted;
            // a request with nothing allowed is denied in full.
            val permissions = request.resources.filter {
                it == PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID
            }.toTypedArray()

            when (permissions.isEmpty()) {
                false -> request.grant(permissions)
                else -> request.deny()
            }
        }
    }
}
