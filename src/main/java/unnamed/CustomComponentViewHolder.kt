/*
 * Shows a web component inside a feed cell, with behaviour that depends on the item's key. bind
 * looks up the views, configures the WebView, restores any saved state and then loads the item URL
 * with the mobile-app flag added. CustomWebViewClient reports page start, finish and errors to
 * applyVisibility, which toggles the progress bar and the WebView through the shared hasError
 * flag. Pages for the medals key call back through JavascriptBridge, which opens links in the app
 * and reveals the view on the main-thread scope. release cancels that scope, saves state and stops
 * loading.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import uicomponents.R
import uicomponents.common.dependencies.BaseAppInterface
import uicomponents.core.UiComponents
import uicomponents.model.Breakpoint
import uicomponents.model.extensions.appendIsMobileAppFlag
import uicomponents.model.extensions.appendParameter
import uicomponents.model.extensions.getBrandLinkUrl
import uicomponents.model.feeditem.CustomComponentFeedItem

/**
 * Binds a CustomComponentFeedItem to a layout that holds a WebView, an overlay click view and a
 * progress bar.
 */
class CustomComponentViewHolder(
    itemView: View,
    private val appInterface: BaseAppInterface,
) : BaseFeedViewHolder<CustomComponentFeedItem>(itemView) {

    private lateinit var webView: WebView
    private lateinit var onClickView: View
    private lateinit var progressBar: ProgressBar
    private lateinit var iframeKey: String
    private lateinit var scope: CoroutineScope
    /**
     * Set by either error callback and read when layout is applied; onPageStarted clears it
     * through applyVisibility for the election key, so a failed load does not mark the next one.
     */
    private var hasError: Boolean = false
    private var loadCallback: ((Boolean) -> Unit)? = null
    /**
     * Written by saveWebViewState during release and kept on the holder, so a later bind can
     * restore the page.
     */
    private var savedState: Bundle? = null

    override fun bind(item: CustomComponentFeedItem, pageTitle: String) {
        onClickView = itemView.findViewById(R.id.on_click_view)
        webView = itemView.findViewById(R.id.wv_iframe)
        progressBar = itemView.findViewById(R.id.pb_loading_content)
        iframeKey = item.key
        // A new main-thread scope on each bind, because release cancels the old one.
        scope = CoroutineScope(Dispatchers.Main)
        setupWebView(item)
        // Runs before loadUrl, so a restored page whose URL already matches is not loaded a second
        // time.
        restoreWebViewState()
        setupClickListener(item)
        loadUrl(item.url.appendIsMobileAppFlag())
    }

    override fun onVisibilityChanged(
        visible: Boolean,
        callback: ((Boolean) -> Unit)?,
    ) {
        super.onVisibilityChanged(visible, callback)
        // Reloads the page each time the cell becomes visible, so content is fresh after scrolling
        // back.
        if (visible) webView.reload()
        loadCallback = callback
    }

    fun setupWebView(item: CustomComponentFeedItem) {
        // Clearing the cache and using LOAD_NO_CACHE makes each load fetch the page from the
        // network.
        webView.clearCache(true)
        webView.clearHistory()
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_NO_CACHE
        }
        webView.webViewClient = CustomWebViewClient(webView, item)
        webView.webChromeClient = WebChromeClient()
        configureForKey(webView, item.key, item)
    }

    /**
     * Loads the URL only if it differs from the one already loaded.
     */
    fun loadUrl(url: String) {
        // Plain string equality: the same URL with different query parameters still counts as new
        // and is loaded.
        if (webView.url != url) {
            webView.loadUrl(url)
        }
    }

    fun setupClickListener(item: CustomComponentFeedItem) {
        val key = item.key
        // For election the overlay opens the item's webViewUrl outside the cell; for the medals
        // key the overlay is removed so taps reach the page.
        if (key == "election") {
            onClickView.isClickable = true
            onClickView.isFocusable = true
            onClickView.setOnClickListener {
                appInterface.openLink(webView.context, item.webViewUrl.appendIsMobileAppFlag())
            }
        } else if (key == "olympicsMedalsPreview") {
            onClickView.visibility = View.GONE
        }
    }

    fun configureForKey(webView: WebView, key: String, customFeedItem: CustomComponentFeedItem) {
        when (key) {
            "domainDreamHome" -> {
                webView.setBackgroundColor(Color.TRANSPARENT)
            }
            "election" -> {
                // The cast assumes the WebView sits in a FrameLayout; only the top margin is set
                // here, and applyLayoutParams later sets top and bottom margins.
                val webViewParams = (webView.layoutParams as FrameLayout.LayoutParams).apply {
                    setMargins(0, webView.context.resources.getDimension(R.dimen.medium_margin).toInt(), 0, 0)
                }
                webView.layoutParams = webViewParams
            }
            "olympicsMedalsPreview" -> {
                // The name registered here must match the object that injectReadyScript calls from
                // page script.
                webView.addJavascriptInterface(JavascriptBridge(webView.context, customFeedItem), INTERFACE_HANDLER)
            }
        }
    }

    fun applyVisibility(
        view: WebView?,
        hide: Boolean = false,
        show: Boolean = false,
        loadComplete: Boolean = false,
    ) {
        // Only the election and medals keys react; for any other key this method changes nothing.
        if (iframeKey == "election") {
            if (show) {
                progressBar.visibility = View.VISIBLE
                hasError = false
                // Returning here leaves the visibility unchanged when the view is already shown.
                if (webView.visibility == View.VISIBLE) return
                webView.visibility = View.VISIBLE
            } else if (hide) {
                progressBar.visibility = View.GONE
            } else if (loadComplete) {
                with(webView.layoutParams) {
                    // A failed load collapses the view to height 0; otherwise the current height
                    // is kept.
                    height = if (hasError) 0 else height
                    webView.layoutParams = this
                }
                webView.visibility = if (hasError) View.INVISIBLE else View.VISIBLE
            }
        } else if (iframeKey == "olympicsMedalsPreview") {
            // The hide call comes from onPageFinished, so the script is injected only after the
            // page has loaded.
            if (hide) injectReadyScript(view)
        }
    }

    private fun injectReadyScript(view: WebView?) {
        // The script waits for the page's ready hook, cancels each in-page navigation by returning
        // false after passing the link to the bridge, and then reports that loading is complete.
        view?.evaluateJavascript(
            """
            window.OVP.ready(() => {
                window.OVP.navigation.beforeNavigate((name, link, params) => {
                    window.JavascriptInterfaceHandler.handleButtonClick(link);
                    return false;
                });
                window.JavascriptInterfaceHandler.loadingComplete();
            });""",
            null,
        )
    }

    inner class JavascriptBridge(private val context: Context, private val customComponentItem: CustomComponentFeedItem) {

        private val scheduleKeyword = "schedule"
        private val medalKeyword = "medal"
        private val scheduleUrl = "https://www.news.example/world/europe/paris-2024/schedule"

        @JavascriptInterface
        fun handleButtonClick(link: String) {
            appInterface.openInternalPath(context, rewriteBrandLinks(link))
        }

        @JavascriptInterface
        fun loadingComplete() {
            // Methods called from page script do not run on the main thread, so view changes go
            // through the main scope; after release cancels it, nothing is launched.
            scope.launch {
                progressBar.visibility = View.GONE
                webView.visibility = View.VISIBLE
            }
        }

        fun rewriteBrandLinks(link: String): String = if (UiComponents.uicConfig.isAFR) {
            // The medal check runs first, so a link that contains both keywords maps to the item's
            // webViewUrl.
            val suffix = when {
                link.contains(medalKeyword) -> customComponentItem.webViewUrl
                link.contains(scheduleKeyword) -> scheduleUrl
                else -> ""
            }
            suffix.appendIsMobileAppFlag()
        } else {
            link
        }
    }

    fun restoreWebViewState() {
        if (!::webView.isInitialized) return
        savedState?.let { webView.restoreState(it) }
    }

    fun saveWebViewState() {
        if (!::webView.isInitialized) return
        // A new Bundle on each save replaces the earlier state.
        savedState = Bundle()?.also {
            webView.saveState(it)
        }
    }

    fun release() {
        // Cancelling first stops queued loadingComplete work from touching views after release.
        if (::scope.isInitialized) scope.cancel()
        if (::webView.isInitialized) {
            saveWebViewState()
            webView.stopLoading()
        }
    }

    companion object {
        private const val INTERFACE_HANDLER = "JavascriptInterfaceHandler"
    }

    inner class CustomWebViewClient(private val webView: WebView, private val customComponentIframe: CustomComponentFeedItem) : WebViewClient() {
        /**
         * After the page has been rendered, adjusts the view's height, width and margins
         * to the limits of the current breakpoint, unless loading failed.
         */
        fun applyLayoutParams(view: WebView?, iframeKey: String?) {
            view?.let { webView ->
                with(webView.layoutParams) {
                    // After a failed load the size and margins are left as they are, but the
                    // params are still reassigned below.
                    if (!hasError) {
                        // Example: height 800 px and min height 600 px gives 600. With
                        // WRAP_CONTENT (-2), a positive minimum is never smaller, so the view
                        // keeps wrapping.
                        getMinHeightPixels()?.let { minHeight ->
                            height = if (minHeight < height) minHeight else FrameLayout.LayoutParams.WRAP_CONTENT
                        }
                        // Example: width 1200 px with max 900 px gives 900. MATCH_PARENT is -1, so
                        // no positive maximum replaces it.
                        getMaxWidthPixels()?.let { maxWidth ->
                            width = if (maxWidth < width) maxWidth else width
                        }
                        if (iframeKey?.equals("election") == true) {
                            this.also { if (it is FrameLayout.LayoutParams) it.setMargins(0, webView.context.resources.getDimension(R.dimen.medium_margin).toInt(), 0, webView.context.resources.getDimension(R.dimen.medium_margin).toInt()) }
                        } else if (iframeKey?.equals("olympicsMedalsPreview") == true) {
                            // For the medals key a bottom margin is added only in dark mode.
                            if (webView.context.isDarkMode()) this.also { if (it is FrameLayout.LayoutParams) it.setMargins(0, 0, 0, webView.context.resources.getDimension(R.dimen.medium_margin).toInt()) }
                        }
                    }
                    webView.layoutParams = this
                }
            }
        }

        /**
         * Opens links of some components in the app instead of the web view.
         * Returns true when the link was handled.
         */
        fun handleUrl(url: String): Boolean {
            val key = customComponentIframe.key
            // For domainDreamHome each navigation leaves the WebView and opens with
            // targetSource=app, so the page itself never navigates.
            return if (key == "domainDreamHome") {
                appInterface.openLink(webView.context, url.appendParameter("targetSource", "app").appendIsMobileAppFlag())
                true
            } else if (key == "sports") {
                val brandUrl = url.getBrandLinkUrl(UiComponents.uicConfig.brandBaseUrl, customComponentIframe.webViewUrl).appendIsMobileAppFlag()
                appInterface.openLink(webView.context, brandUrl)
                true
            } else {
                // Returning false lets the WebView load the URL in place.
                false
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            applyVisibility(view, show = true)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // The layout is requested before the breakpoint limits are applied and before the
            // progress bar is hidden.
            view.requestLayout()
            applyLayoutParams(view, customComponentIframe.key)
            applyVisibility(view, hide = true)
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            hasError = true
            applyVisibility(view, loadComplete = true)
        }

        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            super.onReceivedHttpError(view, request, errorResponse)
            // Errors in subresources and subframes are ignored; a null request is treated as a
            // main-frame error.
            if (request?.isForMainFrame == false) return
            // The elvis operator binds before the range check, so a null response counts as 400.
            // Example: 404 hides the view and sets hasError, while 200 falls outside the range but
            // still runs the load-complete step.
            if (errorResponse?.statusCode ?: 400 in 400..600) {
                webView.visibility = View.GONE
                hasError = true
            }
            applyVisibility(view, loadComplete = true)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // A null request or URL gives false, so the WebView handles the load.
            return request?.url?.toString()?.let { handleUrl(it) } ?: false
        }

        /**
         * Returns null when no breakpoint matches the current one or when its minHeight is null;
         * otherwise it converts dp to pixels.
         */
        fun getMinHeightPixels(): Int? = customComponentIframe.breakPoints.find { it.name == getCurrentBreakpoint() }?.minHeight?.let { webView.context.dpToPx(it.toFloat()).toInt() }

        fun getMaxWidthPixels(): Int? = customComponentIframe.breakPoints.find { it.name == getCurrentBreakpoint() }?.let { webView.context.dpToPx(it.maxWidth.toFloat()).toInt() }

        fun getCurrentBreakpoint() = when {
            // The large flag is checked before medium, so a device with both flags set counts as
            // LARGE.
            webView.context.resources.getBoolean(R.bool.large_breakpoint) -> Breakpoint.LARGE
            webView.context.resources.getBoolean(R.bool.medium_breakpoint) -> Breakpoint.MEDIUM
            else -> Breakpoint.SMALL
        }
    }
}
