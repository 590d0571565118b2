package tv.melsadex.sdk.internal

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebView
import android.widget.FrameLayout
import com.fentario.OBSDK.Errors.OBErrorReporting
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.json.JSONException
import org.json.JSONObject
import tv.melsadex.sdk.utils.logger.MelsadexLog

/**
 * Base class for all WebView-based bridge widgets.
 *
 * Features:
 * - Layout polling: periodically reports the view dimensions until the widget is destroyed
 * - Destroyed state tracking: prevents callbacks/runnables after destroy
 * - Main thread handlers: all WebView operations dispatched to main thread
 * - JavaScript message handling via the injected [BridgeResponseParser]
 * - URI normalization: scheme remapping (http: → https:)
 * - Centralized destroy: cleanup routed through destroy()
 *
 * @param context Android context for WebView creation
 */
internal abstract class BridgeWidget internal constructor(
    context: Context,
    val webViewConfigurator: WebViewLifecycleListener,
    val browserLauncher: UrlOpener,
    val clickReporter: ClickReporter,
    val errorReporter: ErrorReporter,
    val parser: BridgeResponseParser = DefaultBridgeResponseParser,
    val urlBuilder: UrlBuilder
) : FrameLayout(context) {

    internal companion object {
        const val TAG = "BridgeWidget"
    }

    /** Minimal config shared by all bridge widgets */
    internal interface BridgeConfig {
        val publisherId: String
        val widgetId: Int
        val siteId: String
        val pageId: String
        val deviceId: String
        val userAgent: String
        val sourceUrl: String
        val language: String
        val trafficSource: String?
        val placementId: Int?
        val isDebugMode: Boolean
    }

    /** Receives error messages from the widget */
    internal interface ErrorReporter {
        fun report(message: String)
    }

    val webView: WebView = WebView(context)
    val mainHandler = Handler(Looper.getMainLooper())
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    @Volatile
    private var destroyed = false

    @Volatile
    private var pendingRunnable: Runnable? = null

    val isDestroyed: Boolean get() = destroyed

    // --- Abstract: each subclass implements its specific WebView setup ---

    /** Base URL path for the bridge */
    abstract val bridgePath: String

    /** The widget's config, used to build the bridge URL parameters */
    abstract val config: BridgeConfig

    /** Creates the JavaScript interface object for this widget type */
    abstract fun createJsInterface(): JsBridge

    /** Configures the WebViewClient for this widget type */
    abstract fun setupWebViewClient(webView: WebView)

    /** Each widget implements its own layout update logic */
    abstract fun updateLayout(width: Int, height: Int, scrollY: Int, viewHeight: Int)

    /** Lets the widget adjust the URL parameters before the URL is built. */
    abstract fun buildParams(base: BridgeParams): BridgeParams

    /** Called with every URL the widget opens outside of its WebView. */
    abstract fun onPageNavigated(url: String)

    // --- URL Building & WebView Loading ---

    /**
     * Load the bridge URL asynchronously.
     * Fetches advertising info, builds params, constructs URL, and loads WebView.
     */
    fun loadBridgeAsync() {
        // Capture the applicationContext before hopping to the executor thread.
        val appContext = context.applicationContext
        // Call only before destroy(): shutdownNow() there makes the executor reject new tasks. The
        // advertising-ID fetch may block, so it runs on the single background thread, where tasks
        // run in submission order.
        executor.execute {
            val idInfo = AdvertisingIdHelper.getAdvertisingInfo()
                ?: AdvertisingIdHelper.fetchAdvertisingInfo(appContext)
            // The advertising ID is used only when one is available and ad tracking is not
            // limited. Otherwise the configured deviceId is sent.
            val deviceId = if (idInfo != null && !idInfo.isLimitAdTrackingEnabled) {
                idInfo.id
            } else {
                config.deviceId
            }

            // Bridge endpoint and custom query parameters stored in the default shared preferences.
            val prefs = appContext.getSharedPreferences(
                appContext.packageName + "_preferences", Context.MODE_PRIVATE
            )
            // Both keys fall back to an empty string when absent.
            val bridgeEndpoint = prefs.getString("OB.BridgeEndpoint", "")
            val customQueryParams = prefs.getString("OB.CustomQueryParams", "")

            // The subclass may replace any base field through buildParams. bridgeParams is the
            // shared value last stored by handleJsMessage, and trafficSource is "direct" when the
            // config has none.
            val params = buildParams(
                BridgeParams(
                    siteId = config.siteId,
                    publisherId = config.publisherId,
                    widgetId = config.widgetId,
                    url = config.sourceUrl,
                    deviceId = deviceId,
                    isDebugMode = config.isDebugMode,
                    pageId = config.pageId,
                    language = config.language,
                    userAgent = config.userAgent,
                    bridgeParams = FeedWidgetView.bridgeParams,
                    bridgeEndpoint = bridgeEndpoint,
                    customQueryParams = customQueryParams,
                    context = bridgePath,
                    placementId = config.placementId,
                    trafficSource = config.trafficSource ?: "direct"
                )
            )

            val finalUrl = urlBuilder.build(params)
            MelsadexLog.d(TAG, "Loading URL: $finalUrl")

            // Records the built URL through the optional error-reporting singleton; nothing is
            // recorded when getInstance() returns null.
            OBErrorReporting.getInstance()?.setOdbRequestUrlParamValue(finalUrl)

            // The WebView is only touched on the main thread. destroyed is checked again because
            // destroy() may have run while the URL was being built.
            mainHandler.post {
                if (!destroyed) {
                    webView.loadUrl(finalUrl)
                }
            }
        }
    }

    /**
     * Configures the WebView, attaches the JavaScript interface and the clients,
     * then notifies the configurator.
     */
    fun initWebView() {
        // The configurator runs first so the subclass hook sees a configured WebView. The
        // interface name must stay equal to the one removed in destroy().
        webViewConfigurator.configure(webView)
        onWebViewReady(webView)
        webView.addJavascriptInterface(createJsInterface(), "ReactNativeWebView")
        setupWebViewClient(webView)
        setupWebChromeClient(webView)
        // Container and configured notifications fire only after the JS interface and both clients
        // are attached.
        webViewConfigurator.onContainerReady(this)
        webViewConfigurator.onWebViewConfigured(webView)
    }

    // --- JavaScript Message Handling ---

    /**
     * Parse JSON from JS bridge and dispatch events, settings, clicks, and errors.
     * Delegates parsing to the injected [BridgeResponseParser].
     */
    fun handleJsMessage(
        result: JSONObject,
        onEvent: (String, JSONObject) -> Unit
    ) {
        // Each key is handled independently, so one message can carry a click, an event, settings,
        // an error and bridge params at once. A JSONException skips the remaining keys and is
        // reported once.
        try {
            // Click
            if (result.has(BridgeMessageKey.URL.key())) {
                val click = parser.parseUrl(result)
                handleClick(click.url, click.orgUrl)
            }
            // Event
            if (result.has(BridgeMessageKey.EVENT.key())) {
                // An object under the event key goes to parseNamedEvent; any other value goes to
                // parseEvent. A null result is dropped.
                val event = if (result.optJSONObject(BridgeMessageKey.EVENT.key()) != null) {
                    parser.parseNamedEvent(result)
                } else {
                    parser.parseEvent(result)
                }
                event?.let { onEvent(it.name, it.data) }
            }
            // Settings
            if (result.has(BridgeMessageKey.SETTINGS.key())) {
                // Settings are forwarded as a WIDGET_SETTINGS event, using its first event name,
                // wrapped under the settings key.
                parser.getSettings(result)?.let { settings ->
                    onEvent(ClientEvent.WIDGET_SETTINGS.eventNames().first(), JSONObject().put(BridgeMessageKey.SETTINGS.key(), settings))
                }
            }
            // Error message
            if (result.has(BridgeMessageKey.ERROR_MSG.key())) {
                errorReporter.report(parser.getErrorMessage(result))
            }
            // Bridge params (store for URL building)
            if (result.has(BridgeMessageKey.BRIDGE_PARAMS.key())) {
                // Stored in shared state so later loadBridgeAsync calls, from any widget, include
                // these params.
                FeedWidgetView.bridgeParams = parser.getBridgeParams(result)
            }
        } catch (e: JSONException) {
            MelsadexLog.e(TAG, "Error parsing JS message: ${e.message}")
            errorReporter.report("Bridge: JSON parse error - ${e.message}")
        }
    }

    // --- Click Handling ---

    /**
     * Handles a click from the bridge:
     * - orgUrl → report the click asynchronously, then hand orgUrl to [onOrgUrl]
     * - No orgUrl → navigate to url
     */
    open fun handleClick(clickUrl: String, orgUrl: String?) {
        // Validation comes before the destroyed check, so invalid URLs are reported even after
        // destroy().
        if (!URLUtil.isValidUrl(clickUrl)) {
            errorReporter.report("click on invalid url - $clickUrl")
            return
        }
        if (destroyed) return
        // With an orgUrl, clickUrl is only reported in the background, never opened; orgUrl goes
        // to onOrgUrl on the main thread instead.
        if (orgUrl != null) {
            executor.execute {
                clickReporter.report(clickUrl) { errorReporter.report(it) }
            }
            // Posted work re-checks destroyed because destroy() can run before the message is
            // handled.
            mainHandler.post {
                if (!destroyed) onOrgUrl(orgUrl)
            }
        } else {
            mainHandler.post {
                if (!destroyed) launchUrl(clickUrl)
            }
        }
    }

    /** Called when organic URL is provided. Override in subclasses. Default does nothing. */
    open fun onOrgUrl(orgUrl: String) {}

    // --- Layout Polling & View Setup ---

    /**
     * Starts polling the layout (every 150ms):
     * - If view is laid out and no layout is pending, poll immediately
     * - Otherwise wait for layout via addOnLayoutChangeListener, then poll
     */
    internal open fun startLayoutPolling() {
        // pendingRunnable allows at most one poller; cancelPendingRunnable() clears it so polling
        // can be restarted.
        if (pendingRunnable == null) {
            // Measured sizes are final only once laid out with no new layout requested; otherwise
            // the first layout pass starts the poller.
            if (isLaidOut() && !isLayoutRequested) {
                // Dimensions already stable — poll immediately
                if (!destroyed && pendingRunnable == null) {
                    val runnable = LayoutPoller()
                    pendingRunnable = runnable
                    mainHandler.post(runnable)
                }
            } else {
                // Wait for layout to be ready
                addOnLayoutChangeListener(object : OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        // One-shot: removed on the first layout so later passes don't start
                        // further pollers.
                        v.removeOnLayoutChangeListener(this)
                        if (!destroyed && pendingRunnable == null) {
                            val runnable = LayoutPoller()
                            pendingRunnable = runnable
                            mainHandler.post(runnable)
                        }
                    }
                })
            }
        }
    }

    private inner class LayoutPoller : Runnable {
        override fun run() {
            // Reposts the same instance every 150 ms, so removeCallbacks(pendingRunnable) stops
            // the loop. scrollY is always 0 and viewHeight is the view's own measured height.
            if (!destroyed) {
                updateLayout(measuredWidth, measuredHeight, 0, measuredHeight)
                mainHandler.postDelayed(this, 150)
            }
        }
    }

    /**
     * Setup the container view with standard properties.
     */
    open fun setupView(
        marginBottom: Int = FrameLayout.LayoutParams.WRAP_CONTENT,
        webViewHeight: Int = FrameLayout.LayoutParams.WRAP_CONTENT
    ) {
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, marginBottom)
        // 0x00000000 has zero alpha, so container and WebView are transparent.
        setBackgroundColor(0x00000000)
        isFocusableInTouchMode = false
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false

        webView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, webViewHeight)
        webView.setBackgroundColor(0x00000000)
        addView(webView)
    }

    /** Hook called from [initWebView] once the configurator has set up the WebView. */
    open fun onWebViewReady(webView: WebView) {}

    /**
     * Configure WebChromeClient through the WebView configurator.
     */
    open fun setupWebChromeClient(webView: WebView) {
        webViewConfigurator.setupWebChromeClient(webView)
    }

    // --- URI Normalization ---

    /** Whether the URL is the bridge page itself or about:blank. */
    fun isBridgeUrl(url: Uri): Boolean {
        // Bridge pages match by substring; about:blank must match exactly.
        val urlStr = url.toString()
        return urlStr.contains("widgets.adplatform.example/reactNativeBridge") ||
               urlStr.contains("widgets-test.adplatform.example/reactNativeBridge") ||
               urlStr == "about:blank"
    }

    /**
     * Open a URI as a deep link / external app.
     * Navigation failures are reported to the error reporter.
     */
    open fun openExternalLink(uri: Uri) {
        // Reported before the attempt, so it is called even when the launch fails.
        onPageNavigated(uri.toString())
        try {
            // The explicit component, package and selector are cleared, and ACTION_VIEW with
            // CATEGORY_BROWSABLE is forced. Only activities accepting browsable view intents can
            // handle the result. NEW_TASK is needed when the context is not an Activity.
            val intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME).apply {
                action = Intent.ACTION_VIEW
                addCategory(Intent.CATEGORY_BROWSABLE)
                component = null
                `package` = null
                selector = null
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            errorReporter.report("Deep link navigation failed: $uri - ${e.message}")
        }
    }

    /**
     * Open a URL through the browser launcher.
     */
    internal open fun launchUrl(url: String) {
        browserLauncher.open(context, url)
        onPageNavigated(url)
    }

    /**
     * Handles a navigation according to the URL scheme:
     * - https:, blob: → open via [launchUrl]
     * - http: → rewrite to https scheme, then open via [launchUrl]
     * - about:, javascript: → ignore
     * - Other or missing schemes → open as deep link via [openExternalLink]
     */
    fun handleInternalNavigation(uri: Uri) {
        when (uri.scheme) {
            "about", "javascript" -> {
                // Ignore — internal browser navigation
                MelsadexLog.d(TAG, "Ignoring internal navigation: $uri")
            }
            "https", "blob" -> {
                // Open in the browser
                mainHandler.post {
                    if (!destroyed) launchUrl(uri.toString())
                }
            }
            "http" -> {
                // Rewrite to https scheme
                val httpsUrl = uri.buildUpon().scheme("https").build()
                mainHandler.post {
                    if (!destroyed) launchUrl(httpsUrl.toString())
                }
            }
            else -> {
                // Any other scheme is opened as a deep link
                mainHandler.post {
                    if (!destroyed) openExternalLink(uri)
                }
            }
        }
    }

    // --- Destroy & Cleanup ---

    /** Tear down: cancel runnables, destroy WebView, shutdown executor. */
    open fun destroy() {
        // Idempotent: later calls return at once.
        if (destroyed) return
        destroyed = true
        // Polling stops first. The page is blanked and the JS interface removed before
        // WebView.destroy(), and the view is detached before destroying it. shutdownNow()
        // interrupts a running load task, whose posted loadUrl is then skipped by the destroyed
        // check.
        pendingRunnable?.let { mainHandler.removeCallbacks(it) }
        pendingRunnable = null
        webView.stopLoading()
        webView.loadUrl("about:blank")
        webView.removeJavascriptInterface("ReactNativeWebView")
        if (webView.parent != null) removeView(webView)
        webView.destroy()
        executor.shutdownNow()
        MelsadexLog.d(TAG, "Widget destroyed")
    }

    /** Cancel the layout polling runnable. */
    internal open fun cancelPendingRunnable() {
        // Clearing the field lets startLayoutPolling() start a new poller.
        pendingRunnable?.let { mainHandler.removeCallbacks(it) }
        pendingRunnable = null
    }
}
