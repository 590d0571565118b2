/*
 * Shows the interstitial page in a WebView set up by BridgeWidget, loads interstitials.html, and
 * serves as the BridgeCallback for messages from the page. Incoming messages arrive through
 * InterstitialJsInterface: URL requests go to handleClick, widget events are mapped to ClientEvent
 * on the main thread, and settings go to SettingsHandler. Outgoing messages to the page go through
 * scriptSender. The WebViewClient tracks main-frame failures with two volatile flags so that each
 * failed load is reported and reloaded once. Popup windows get a hidden WebView whose
 * WindowTransportClient hands the first navigation back to this widget.
 */
package tv.melsadex.sdk.internal

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Message
import android.view.MotionEvent
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.VisibleForTesting
import org.json.JSONObject
import tv.melsadex.sdk.utils.logger.MelsadexLog

internal class InterstitialWidget(
    context: Context,
    override val config: InterstitialWidgetConfig,
    private val eventListener: EventListener2? = null,
    private val navigationClickListener: NavigationClickListener? = null,
    urlBuilder: UrlBuilder = DefaultUrlBuilder(AppInfoProvider(context), DeviceInfoProvider(context), SessionInfoProvider()),
    errorReporter: BridgeWidget.ErrorReporter = DefaultErrorReporter(context, config.placementId, config.widgetId),
    browserLauncher: BrowserLauncher = DefaultBrowserLauncher,
    clickReporter: ClickReporter = DefaultClickReporter,
    webViewConfigurator: WebViewLifecycleListener = DefaultWebViewLifecycleListener,
    adEventCallbacks: AdEventCallbacks? = null
) : BridgeWidget(context, webViewConfigurator, browserLauncher, clickReporter, errorReporter, urlBuilder = urlBuilder), InterstitialJsInterface.BridgeCallback {

    /**
     * Written from the bridge thread in onSettings and read on the UI thread in onTouchEvent.
     */
    private val settingsHandler = SettingsHandler()
    /**
     * Set once a main-frame error has been reported and a reload posted. While it is set, further
     * main-frame errors are neither reported nor reloaded, until a load finishes cleanly.
     */
    @Volatile
    private var hasError = false
    /**
     * Tracks whether the current load has failed in its main frame. It is cleared in onPageStarted
     * and read in onPageFinished to decide whether hasError may be reset.
     */
    @Volatile
    private var mainFrameFailed = false

    /**
     * Sends scripts to the page; by default each script is evaluated on the main thread
     * unless the widget has been destroyed.
     */
    internal val scriptSender: AdEventCallbacks = adEventCallbacks ?: ScriptSender { script ->
        mainHandler.post {
            // The post runs later, so the widget may have been destroyed in between; in that case
            // the script is dropped.
            if (!isDestroyed()) {
                webView.evaluateJavascript(script, null)
            }
        }
    }

    override val bridgePath: String
        get() = "interstitials.html"

    /**
     * Property initializers declared above this block run first, so settingsHandler and
     * scriptSender already exist when initializeBridge and reloadContent trigger page callbacks.
     */
    init {
        setupView(height = -1)
        webView.setBackgroundColor(Color.WHITE)
        initializeBridge()
        reloadContent()
    }

    /**
     * With no listener, the navigated URL is simply dropped.
     */
    override fun onPageNavigated(url: String) {
        navigationClickListener?.onNavigationClick(url)
    }

    /**
     * Exposes the base implementation publicly.
     */
    public override fun toggleViewabilityReporting() {
        super.toggleViewabilityReporting()
    }

    fun sendScriptEvent(event: String, forceSend: Boolean, params: JSONObject?) {
        scriptSender.sendEvent(event, forceSend, params)
    }

    interface NavigationClickListener {
        fun onNavigationClick(url: String)
    }

    /**
     * Only these two fields are overridden; every other base parameter is passed through
     * unchanged.
     */
    override fun buildParams(baseParams: BridgeParams) = baseParams.copy(
        scriptReportingType = BridgeParams.ScriptReportingType.ALL,
        scrollable = "interstitial"
    )

    override fun onWidgetEvent(eventName: String, data: JSONObject?) {
        if (eventName == WidgetActionType.CLICK.value) {
            val url = data?.optString(BridgeMessageKey.URL.value)
            if (!url.isNullOrEmpty() && URLUtil.isValidUrl(url)) {
                handleClick(url, null)
                return
            }
        }
        mainHandler.post {
            if (!isDestroyed()) {
                val eventType = ClientEvent.fromName(eventName)
                if (eventType != null) {
                    eventListener?.onEvent(eventType, data)
                }
            }
        }
    }

    override fun onBridgeError(errorMessage: String) {
        errorReporter.report(errorMessage)
    }

    override fun onUrlRequested(url: String, orgUrl: String?) {
        handleClick(url, orgUrl)
    }

    override fun onSettings(settings: JSONObject) {
        settingsHandler.applySettings(settings)
    }

    /**
     * Stores the page's init payload in BridgeGlobals rather than on this widget.
     */
    override fun onBridgeParams(bridgeParams: String) {
        BridgeGlobals.bridgeParams = bridgeParams
    }

    override fun createJsBridge(): InterstitialJsInterface = InterstitialJsInterface(this)

    fun sendClose() {
        scriptSender.sendClose()
    }

    fun sendHide() {
        scriptSender.sendHide()
    }

    fun sendShow() {
        scriptSender.sendShow()
    }

    fun sendViewability() {
        scriptSender.sendViewability()
    }

    override fun setupWebViewClient(webView: WebView) {
        webView.webViewClient = object : WebViewClient() {
            // onPageStarted clears mainFrameFailed so that the flag reflects only the load now in
            // progress.
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                mainFrameFailed = false
            }

            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                // A load that finishes without a main-frame failure re-arms error handling so a
                // later main-frame failure is reported again.
                if (!mainFrameFailed) {
                    hasError = false
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Subframe and resource navigations load normally, and so does the bridge page
                // itself. Any other main-frame navigation is passed to handleInternalNavigation
                // and cancelled inside the WebView.
                if (!request.isForMainFrame) return false
                val uri = request.url
                if (isBridgeUrl(uri)) return false
                handleInternalNavigation(uri)
                return true
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                super.onReceivedError(view, request, error)
                // Example: the first load fails, so mainFrameFailed and then hasError become true
                // and a reload is posted. If the reload fails too, hasError is still set, so there
                // is no second report or reload, which avoids a loop. If the reload finishes
                // cleanly, onPageFinished clears hasError, which arms reporting again.
                if (request.isForMainFrame) {
                    mainFrameFailed = true
                }
                if (request.isForMainFrame && !isDestroyed() && !hasError) {
                    MelsadexLog.e("InterstitialWidget", "Main frame error: ${error.description} for ${request.url}")
                    errorReporter.report("WebView error: ${error.description} for ${request.url}")
                    hasError = true
                    // The reload is posted so that it runs after this callback returns, not from
                    // inside it.
                    view.post { reloadContent() }
                }
            }

            override fun onReceivedError(
                view: WebView,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
            }

            override fun shouldInterceptRequest(
                view: WebView,
                request: WebResourceRequest
            ): WebResourceResponse? {
                // A test hook shared by every instance: a non-null response from the interceptor
                // is served instead of the normal load.
                requestInterceptor?.invoke(request)?.let { return it }
                return super.shouldInterceptRequest(view, request)
            }
        }
    }

    override fun setupWebChromeClient(webView: WebView) {
        // Multiple-window support must be enabled for onCreateWindow below to be called when the
        // page opens a new window.
        webView.settings.setSupportMultipleWindows(true)
        webView.webChromeClient = object : WebChromeClient() {
            override fun getDefaultVideoPoster(): Bitmap {
                // Returns a 50 by 50 bitmap in place of the default video poster.
                return Bitmap.createBitmap(50, 50, Bitmap.Config.RGB_565)
            }

            override fun onCloseWindow(window: WebView) {
                window.destroy()
            }

            override fun onCreateWindow(
                view: WebView,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message
            ): Boolean {
                // Without a WebViewTransport no window can be handed back, so returning false
                // declines the request.
                val webViewTransport = resultMsg.obj as? WebView.WebViewTransport ?: return false
                // This popup is never attached to the screen; it exists only so that
                // WindowTransportClient can capture its first navigation.
                val popupWebView = WebView(view.context).also {
                    it.webViewClient = WindowTransportClient(
                        this@InterstitialWidget,
                        it
                    )
                }
                webViewTransport.webView = popupWebView
                // Hands the popup back to the WebView, which then starts loading the requested URL
                // into it.
                resultMsg.sendToTarget()
                return true
            }
        }
    }

    /**
     * Geometry changes are sent to the page as a script rather than applied to the native layout.
     */
    override fun updateLayout(x: Int, y: Int, width: Int, height: Int) {
        scriptSender.sendResize(x, y, width, height)
    }

    /**
     * SettingsHandler may consume the touch itself or call the supplied default; if it returns
     * null, the default onTouchEvent result is used.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return settingsHandler.handleTouchEvent(event, parent) {
            super.onTouchEvent(event)
        } ?: super.onTouchEvent(event)
    }

    companion object {

        /**
         * Static, so it is shared by all widgets; it is only set through the testing setter below.
         */
        private var requestInterceptor: ((WebResourceRequest) -> WebResourceResponse?)? = null

        @JvmStatic
        @VisibleForTesting
        fun setRequestInterceptorForTesting(interceptor: ((WebResourceRequest) -> WebResourceResponse?)?) {
            requestInterceptor = interceptor
        }
    }
}
