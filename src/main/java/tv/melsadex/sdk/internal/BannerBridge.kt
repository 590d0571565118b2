package tv.melsadex.sdk.internal

import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import org.json.JSONObject
import tv.melsadex.sdk.combinedsdk.adplacement.config.BannerWidgetSettings
import kotlin.math.ceil

/**
 * WebView widget that renders a banner and routes the events of its JavaScript bridge.
 */
internal class BannerBridge(
    context: Context,
    config: BannerWidgetConfig,
    eventListener: BridgeEventListener? = null,
    bannerClickListener: ClickListener? = null,
    urlBuilder: UrlBuilder = DeviceMetrics(
        DeviceInfoProvider(context),
        PrivacyInfoSource(context),
        FrameworkInfoProvider()
    ),
    errorReporter: BridgeWidget.ErrorReporter = DefaultErrorReporter(context, config.widgetId, config.articleUrl),
    browserLauncher: BrowserLauncher = DefaultBrowserLauncher,
    clickReporter: ClickReporter = OrganicClickReporter,
    webViewConfigurator: WebViewSetup = DefaultWebViewSetup,
    scriptSender: ScriptSender? = null,
    parser: BridgeResponseParser = JsonBridgeParser
) : BridgeWidget(context, webViewConfigurator, browserLauncher, clickReporter, errorReporter, parser, urlBuilder),
    BridgeBinding.Listener {

    override val config: BannerWidgetConfig = config
    private val eventListener: BridgeEventListener? = eventListener
    private val clickListener: ClickListener? = bannerClickListener

    /**
     * The [ScriptSender] used by this bridge.
     */
    internal val scriptSender: ScriptSender = scriptSender ?: ScriptSenderImpl { evaluateScript(it) }
    /**
     * The first listener feeds events into handleEvent for internal height and settings handling.
     * The second passes them to eventListener.
     */
    private val eventDispatcher = EventGate(
        BridgeEventListener { event, details -> forwardEvent(event, details) },
        BridgeEventListener { event, details -> notifyListener(event, details) }
    )

    init {
        setupView()
        setupWebView()
        loadBridgeAsync()
        // The view and WebView are set up and the bridge load started before the dispatcher is
        // flushed.
        eventDispatcher.flush()
    }

    /**
     * Forwards a recommendation click to the click listener.
     */
    override fun onPageNavigated(url: String) {
        clickListener?.onRecClick(url)
    }

    override fun onOrgUrl(orgUrl: String) {
        clickListener?.onOrganicClick(orgUrl)
    }

    override fun requestLayoutSafe() {
        super.requestLayoutSafe()
    }

    override fun cancelPendingRunnable() {
        super.cancelPendingRunnable()
    }

    /**
     * The height arrives as a string. A missing or non-numeric value is ignored.
     */
    override fun handleHeightMessage(result: JSONObject) {
        val height200 = result.optString(BridgeMessageKey.HEIGHT.key, "").toFloatOrNull()
        if (height200 != null) mainHandler.post { updateHeight(height200) }
    }

    override fun handleEventMessage(result: JSONObject) {
        parseNamedEvent(result, onParsed = { eventName, details ->
            dispatchEvent(eventName, details)
        })
    }

    override fun onError(message: String) = errorReporter.report(message)

    private fun postHeight(height200: Int) {
        mainHandler.post { applyHeight(height200) }
    }

    private fun handleEvent(event: ClientEvent, details: JSONObject?) {
        when (event) {
            // A missing height reads as 0, which collapses the WebView.
            ClientEvent.HEIGHT_CHANGED -> details?.let { postHeight(it.optInt(BridgeMessageKey.HEIGHT.key)) }

            // An event without a settings object is ignored.
            ClientEvent.WIDGET_SETTINGS -> details
                ?.optJSONObject(BridgeMessageKey.SETTINGS.key)
                ?.let {
                    eventDispatcher.onSettings(BannerWidgetSettings.fromJson(it).build())
                }

            else -> {}
        }
    }

    override fun getBridgePath(): String = "index.html"

    /**
     * Public method to toggle dark mode. Safe to call from any thread.
     */
    fun setDarkMode(darkModeState: Boolean) {
        // Applied later on the main thread, and dropped if the widget is destroyed by then.
        mainHandler.post { applyDarkMode(darkModeState) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Code 200 is sent on every attach, not only the first.
        scriptSender.sendCode(200)
        requestLayoutSafe()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelPendingRunnable()
    }

    /**
     * Returns a copy of [params] with the banner widget type and [BridgeParams.MockMode.ALL].
     */
    override fun buildParams(params: BridgeParams): BridgeParams {
        // This always overrides the factory's mock mode and widget type, whatever the caller
        // configured.
        return params.copy(
            mockMode = BridgeParams.MockMode.ALL,
            widgetType = "banner"
        )
    }

    /**
     * Returns the [BridgeBinding] that the WebView JavaScript bridge reports to.
     */
    override fun createJsInterface(): BridgeBinding {
        return BridgeBinding(this)
    }

    /**
     * Attaches a [WebViewClient] that intercepts **top-frame** navigation requests and routes them:
     *
     * - Bridge URLs → allowed (normal in-WebView navigation)
     * - Other URLs → intercepted and delegated to [handleUrl]
     */
    override fun setupWebViewClient(webView: WebView) {
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Subframe navigations stay inside the WebView.
                if (!request.isForMainFrame) return false // allow subresource navigations
                val url = request.url
                // Returning true stops the WebView from loading non-bridge top-frame URLs, which
                // handleUrl takes over.
                return if (isBridgeUrl(url)) false else run { handleUrl(url); true }
            }

        }
    }

    fun requestRefresh() = scriptSender.sendCode(300)

    override fun updateLayout(left: Int, top: Int, width: Int, height: Int) =
        scriptSender.sendLayout(left, top, width, height)


    /**
     * Rounds up before re-dispatching as HEIGHT_CHANGED, e.g. 120.3 becomes 121. handleEvent then
     * applies it through postHeight.
     */
    private fun updateHeight(newHeight200: Float) {
        // Posted runnables can run after destruction, so this guard is needed.
        if (isDestroyed) return
        eventDispatcher.onEvent(
            ClientEvent.HEIGHT_CHANGED,
            JSONObject().put(
                BridgeMessageKey.HEIGHT.key,
                ceil(newHeight200).toInt()
            )
        )
    }

    private fun applyHeight(newHeight200: Int) {
        if (isDestroyed) return
        val px = context.resources.displayMetrics.density
        // Scales the value by display density, e.g. 121 × 2.75 = 332.75, truncated to 332 px.
        // Negative results clamp to 0.
        webView.layoutParams.height = (newHeight200 * px).toInt().coerceAtLeast(0)
        webView.requestLayout()
    }

    /**
     * Posts an event emitted by the web widget to the main thread, where it is resolved to a [ClientEvent].
     *
     * @param eventName the name of the emitted event (as serialized by the web widget)
     * @param details   the JSON payload associated with the event, or `null` if no data is provided
     */
    private fun dispatchEvent(eventName: String, details: JSONObject?) {
        // Posted so the event is resolved on the main thread.
        mainHandler.post { dispatchEventByName(eventName, details) }
    }

    /**
     * WebView calls must run on the UI thread, so scripts are always posted.
     */
    private fun evaluateScript(script: String) {
        mainHandler.post { runScript(script) }
    }

    private fun forwardEvent(event: ClientEvent, details: JSONObject?) {
        handleEvent(event, details)
    }

    private fun notifyListener(event: ClientEvent, details: JSONObject?) {
        eventListener?.onEvent(event, details)
    }

    private fun applyDarkMode(darkModeState: Boolean) {
        if (!isDestroyed) scriptSender.toggleDarkMode(darkModeState)
    }

    private fun runScript(script: String) {
        if (!isDestroyed) webView.evaluateJavascript(script, null)
    }

    private fun dispatchEventByName(eventName: String, details: JSONObject?) {
        if (isDestroyed) return
        // Unknown event names are dropped.
        ClientEvent.fromName(eventName)?.let { eventDispatcher.onEvent(it, details) }
    }

    /**
     * Listens to the click events of the banner.
     */
    interface ClickListener {
        /**
         * Called when an organic recommendation is clicked.
         *
         * @param link The link of the clicked recommendation.
         */
        fun onOrganicClick(link: String)

        /**
         * Called when a recommendation is clicked.
         *
         * @param link The link of the clicked recommendation.
         */
        fun onRecClick(link: String)
    }

    companion object
}
