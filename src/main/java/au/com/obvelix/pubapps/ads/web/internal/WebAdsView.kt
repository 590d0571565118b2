package au.com.obvelix.pubapps.ads.web.internal

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.webkit.ScriptHandler
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import au.com.obvelix.pubapps.ads.web.WebAds
import com.google.android.gms.ads.MobileAds
import java.util.Locale
import java.util.UUID
import org.json.JSONObject
import unnamed.AppLogger
import unnamed.currentActivity

/**
 * A platform [WebView] that renders an HTML ad payload as an ad slot and reports slot, resize,
 * rich-media, click and impression events through [Callback].
 */
internal class WebAdsView(context: Context) : WebView(context) {
    /**
     * The shown code invokes every method on the main thread. All default to no-op so implementers
     * override only what they need.
     */
    interface Callback {
        /** Called when the ad page reports a resize through the bridge; either axis may be 0. */
        fun onResize(widthPx: Int, heightPx: Int) {}

        /** Called when the resolved [WebAds.Presentation] of the current payload changes. */
        fun onPresentationChanged(presentation: WebAds.Presentation) {}

        /** Called when the user taps the ad and the destination URL should be opened. */
        fun onClickUrl(url: String) {}

        /**
         * Called when rich media is detected in the current payload, before the presentation is
         * updated.
         */
        fun onRichMediaExpanded() {}

        /**
         * Called when the current payload reports that its ad slot finished rendering. [isEmpty] is
         * true when the render failed or was empty; [onError] follows in that case.
         */
        fun onSlotRendered(isEmpty: Boolean) {}

        /** Called when the page fails to load or the slot render fails. */
        fun onError(description: String) {}

        /**
         * Called once per loaded payload when the rendered slot has been at least 50% visible for
         * 1 s. Never fires for a failed render.
         */
        fun onAdImpression() {}
    }

    var callback: Callback? = null
    /**
     * Handle for the document-start script, so it can be removed on reload or release.
     */
    private var scriptHandler: ScriptHandler? = null
    private var loadCounter = 0L

    /** True once rich media has been detected in the current payload. */
    private var richMedia = false

    /** True once the current payload has reported a render-ended event. */
    private var slotRendered = false

    /** True when the current payload's render failed or was empty. */
    private var failed = false

    /** Rendered slot size of the current payload, 0 when unknown. */
    private var fallbackWidth = 0
    private var fallbackHeight = 0

    /** True once [release] has run. */
    private var destroyed = false

    /** Cancels the pending JS-initiated popup when the Android view is torn down. */
    private var pendingAction: (() -> Unit)? = null

    private var presentation: WebAds.Presentation? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Used only for visibility checks, so removeCallbacks on it never cancels bridge work posted
     * to mainHandler, even though both run on the main looper.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val viewCheck: Runnable = Runnable { scheduleImpressionCheck() }

    private var pendingCheck: Runnable? = null

    private var impressionFired = false

    private var touchFallthrough = false

    private val attachListener =
        object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = registerViewListeners()

            override fun onViewDetachedFromWindow(v: View) = unregisterViewListeners()
        }

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { scheduleViewCheck() }

    private val scrollListener = ViewTreeObserver.OnScrollChangedListener { scheduleViewCheck() }

    /** Per-load correlation token used to guard async callbacks from previous ad payloads. */
    private var loadToken = ""

    private var divName = "bonzai-wrap"

    init {
        setBackgroundColor(Color.TRANSPARENT)
        configureSettings()

        // Failures here only log a warning, so the view still works without cookies or the Mobile
        // Ads SDK registration.
        runCatching { CookieManager.getInstance().setAcceptThirdPartyCookies(this, true) }
            .onFailure { cause ->
                AppLogger.logger.withTag("WebAds").warn(
                    cause,
                    "Unable to enable third-party cookies for ad WebView",
                )
            }
        runCatching { MobileAds.registerWebView(this) }
            .onFailure { cause ->
                AppLogger.logger.withTag("WebAds").warn(
                    cause,
                    "Unable to register WebView with Mobile Ads SDK",
                )
            }

        addOnAttachStateChangeListener(attachListener)

        addJavascriptInterface(JsBridge(), "NineAndroidAds")

        webChromeClient =
            object : WebChromeClient() {
                override fun onConsoleMessage(message: ConsoleMessage?): Boolean {
                    // Returning true consumes the message so it is not also logged by the default
                    // console handler.
                    if (message == null) return super.onConsoleMessage(message)

                    val logger = AppLogger.logger.withTag("WebAds")
                    logger.info("JS[${message.messageLevel()}] ${message.message()} @${message.sourceId()}:${message.lineNumber()}")
                    return true
                }

                override fun onCreateWindow(
                    view: WebView?,
                    isDialog: Boolean,
                    isUserGesture: Boolean,
                    resultMsg: Message?,
                ): Boolean {
                    // A popup is only created for a user gesture. It is never shown; it exists to
                    // catch the first URL the ad opens in a new window.
                    if (destroyed || !isUserGesture || resultMsg == null) return false
                    val transport = resultMsg.obj as? WebView.WebViewTransport ?: return false
                    val popupWebView = WebView(context)
                    val popupId = UUID.randomUUID().toString()

                    // The popup is settled once: on its first navigation or when this view is
                    // released.
                    var handled = false
                    // Runs at most once, either on the popup's first navigation or from release
                    // through pendingAction. The handled flag stops the popup from being destroyed
                    // twice.
                    val completePending = {
                        if (!handled) {
                            handled = true
                            pendingAction = null
                            popupWebView.webViewClient = WebViewClient()
                            popupWebView.stopLoading()
                            popupWebView.destroy()
                            mainHandler.post {
                                if (!destroyed) {
                                    (context.currentActivity as? WebAds.Callback)?.onDismissed(context, popupId)
                                }
                            }
                        }
                    }
                    pendingAction?.invoke()
                    pendingAction = completePending

                    popupWebView.webViewClient =
                        object : WebViewClient() {
                            override fun shouldOverrideUrlLoading(
                                view: WebView?,
                                request: WebResourceRequest?,
                            ): Boolean {
                                if (!destroyed && !handled) {
                                    val uri = request?.url
                                    if (uri != null && uri.scheme?.lowercase(Locale.ROOT) in allowedSchemes) {
                                        reportAdClick(uri.toString())
                                    }
                                    completePending()
                                }
                                // Always returns true so the popup itself never loads anything. An
                                // http(s) URL becomes a click and any other scheme is dropped.
                                return true
                            }
                        }
                    transport.webView = popupWebView
                    // If the transport message cannot be delivered, the popup is destroyed here
                    // and the request is declined.
                    try {
                        resultMsg.sendToTarget()
                    } catch (e: RuntimeException) {
                        popupWebView.destroy()
                        return false
                    }
                    mainHandler.post {
                        if (!destroyed) (context.currentActivity as? WebAds.Callback)?.onPresented(context, popupId)
                    }
                    return true
                }
            }

        webViewClient =
            object : WebViewClient() {
                override fun onPageFinished(
                    view: WebView?,
                    url: String?,
                ) {
                    super.onPageFinished(view, url)
                    // Without document-start injection, install the detection script once the
                    // page has loaded.
                    if (!WebViewFeature.isFeatureSupported("DOCUMENT_START_SCRIPT")) {
                        evaluateJavascript(buildDetectionScript(divName, loadToken), null)
                    }
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?,
                ) {
                    super.onReceivedError(view, request, error)
                    // Subresource and iframe failures are ignored; only the main document reports
                    // an error.
                    if (request?.isForMainFrame != true) return

                    val description = error?.description?.toString() ?: "Unknown ad error"
                    // The token is captured now, so an error from a previous load that is posted
                    // after a new load starts is dropped.
                    val token = loadToken
                    mainHandler.post {
                        if (isLoadTokenCurrent(token)) callback?.onError(description)
                    }
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?,
                ): Boolean {
                    // Subframe navigations load normally. Main-frame navigations always return
                    // true, so the ad page itself never navigates away.
                    val uri = request?.url ?: return false
                    // Only main-frame navigations are treated as ad clicks.
                    if (!request.isForMainFrame) return false

                    // Navigations without a user gesture are blocked.
                    if (!request.hasGesture()) return true

                    // Only http(s) destinations are forwarded as clicks; others are blocked.
                    if (uri.scheme?.lowercase(Locale.ROOT) !in allowedSchemes) return true
                    reportAdClick(uri.toString())
                    return true
                }
            }
    }

    /**
     * Resets the per-load state and loads the ad payload with the bridge shim injected and the
     * detection script registered. [divName] is the class name the detection script looks for and
     * [loadToken] correlates bridge callbacks with this load.
     *
     * @param html the ad HTML payload.
     * @param baseUrl the base URL the payload is resolved against.
     * @param divName the rich-media container class detection keys off.
     * @param loadToken the per-load correlation token for async bridge callbacks.
     */
    fun loadAdHtml(
        html: String,
        baseUrl: String,
        divName: String = "bonzai-wrap",
        loadToken: String = nextLoadToken(),
    ) {
        if (destroyed) return
        // Reset before the token changes and before loading, so flags from the previous payload
        // never mix with callbacks for the new one.
        resetState()
        this.loadToken = loadToken
        // divName must be set before the next line, because registerDocumentStartScript builds its
        // script from the property, not from a parameter.
        this.divName = divName
        registerDocumentStartScript(loadToken)
        loadDataWithBaseURL(baseUrl, injectShim(html, loadToken), "text/html", "utf-8", null)
    }

    /**
     * Produces "load-1", "load-2", ... per view; these are unique only within this instance.
     */
    private fun nextLoadToken(): String {
        loadCounter += 1
        return "load-$loadCounter"
    }

    /**
     * Registers the layout and scroll listeners that drive the visibility check and schedules one.
     * Called when the view attaches to a window.
     */
    private fun registerViewListeners() {
        // Once the impression has fired, tracking is never restarted on reattach.
        if (impressionFired) return
        // Only touch the observer while it is still alive.
        val observer = viewTreeObserver.takeIf { it.isAlive }
        observer?.let {
            it.addOnGlobalLayoutListener(layoutListener)
            it.addOnScrollChangedListener(scrollListener)
        }
        scheduleViewCheck()
    }

    /**
     * Unregisters the visibility listeners and cancels any pending checks. Called when the view
     * detaches from the window and after the impression has fired.
     */
    private fun unregisterViewListeners() {
        val observer = viewTreeObserver.takeIf { it.isAlive }
        observer?.let {
            it.removeOnGlobalLayoutListener(layoutListener)
            it.removeOnScrollChangedListener(scrollListener)
        }
        cancelPendingChecks()
    }

    /**
     * Schedules the debounced post-scroll visibility check if an impression has not yet fired.
     * Used to trigger when scrolling stops.
     */
    fun scheduleViewCheck() {
        // Debounce: each layout or scroll restarts the 200 ms wait, so the check runs once things
        // have been still for 200 ms.
        handler.removeCallbacks(viewCheck)
        if (impressionFired) return
        handler.postDelayed(viewCheck, 200L)
    }

    /**
     * Arms the 1 s impression timer when the rendered slot is at least half visible, replacing any
     * pending timer.
     */
    fun scheduleImpressionCheck() {
        // Impressions are tracked only after a successful render event, and only while the view is
        // shown and has a non-zero size.
        if (impressionFired || !slotRendered || failed || !isShown || width <= 0 || height <= 0) {
            return
        }
        val visible = Rect()
        if (getGlobalVisibleRect(visible)) {
            // Example: a 300x250 view with a visible rect of 300x125 gives 37500 / 75000 = 0.5,
            // which arms the timer. A rect of 300x124 does not.
            val totalArea = width * height
            val visibleArea = visible.width() * visible.height()
            val ratio = if (totalArea > 0) visibleArea.toFloat() / totalArea else 0f
            if (ratio >= 0.5f) {
                // Each passing check replaces the pending timer, so the 1 s count starts again
                // from the latest check.
                cancelPendingChecks()
                val check = Runnable { fireImpression() }
                pendingCheck = check
                handler.postDelayed(check, 1000L)
            }
        }
    }

    /**
     * Fires [Callback.onAdImpression] once for the current load and then stops all visibility
     * tracking.
     */
    private fun fireImpression() {
        if (impressionFired) return
        // Set before unregistering, so a check already running sees the flag and cannot fire a
        // second impression.
        impressionFired = true
        unregisterViewListeners()
        AppLogger.logger.withTag("WebAds").info("ad impression fired")
        callback?.onAdImpression()
    }

    /** Logs an ad click and forwards [url] on the main thread. */
    private fun reportAdClick(url: String) {
        if (destroyed) return
        AppLogger.logger.withTag("WebAds").info("ad click -> $url")
        mainHandler.post { notifyClickUrl(url) }
    }

    /** Forwards [url] to [Callback.onClickUrl] unless the view has been released. */
    private fun notifyClickUrl(url: String) {
        if (destroyed) return
        callback?.onClickUrl(url)
    }

    private fun cancelPendingChecks() {
        handler.removeCallbacks(viewCheck)
        pendingCheck?.let { handler.removeCallbacks(it) }
        pendingCheck = null
    }

    /**
     * For rich media, this releases the parent's touch interception on every event, so an
     * enclosing scroll container can take the gesture.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (touchFallthrough) {
            parent?.requestDisallowInterceptTouchEvent(false)
        }
        return super.onTouchEvent(event)
    }

    private fun configureSettings() {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.mediaPlaybackRequiresUserGesture = false
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // Both window settings are needed for onCreateWindow to be called for window.open and
        // target links.
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.setSupportMultipleWindows(true)
        // Ad HTML gets no access to local files or content providers.
        settings.allowFileAccess = false
        settings.allowContentAccess = false
        settings.allowFileAccessFromFileURLs = false
        settings.allowUniversalAccessFromFileURLs = false
        // Fixed at 100 so the system font scale does not reflow the ad's layout.
        settings.textZoom = 100
    }

    /**
     * Tears down the ad view: cancels pending work, settles any in-flight popup, stops loading, and
     * releases the backing platform view. Idempotent.
     */
    fun release() {
        if (destroyed) return
        // Set first so that runnables already posted, and bridge calls arriving on background
        // threads, see the view as released and do nothing.
        destroyed = true
        // Settles any open popup, which destroys its WebView. Its posted onDismissed is removed a
        // few lines below, and would find destroyed set anyway.
        pendingAction?.invoke()
        pendingAction = null
        unregisterViewListeners()
        removeOnAttachStateChangeListener(attachListener)
        callback = null
        mainHandler.removeCallbacksAndMessages(null)
        handler.removeCallbacksAndMessages(null)
        pendingCheck = null
        scriptHandler?.remove()
        scriptHandler = null
        removeJavascriptInterface("NineAndroidAds")
        stopLoading()
        webChromeClient = null
        // A plain client replaces the overriding one before about:blank, so the blank load is not
        // intercepted or reported as a click.
        webViewClient = WebViewClient()
        loadUrl("about:blank")
        destroy()
    }

    private fun registerDocumentStartScript(token: String) {
        if (!WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)) return
        runCatching {
            // Only one document-start script stays registered; the previous load's script is
            // removed first.
            scriptHandler?.remove()
            scriptHandler =
                WebViewCompat.addDocumentStartJavaScript(this, buildDetectionScript(divName, token), setOf("*"))
        }.onFailure { cause ->
            AppLogger.logger.withTag("WebAds").warn(
                cause,
                "Unable to register document-start rich-media script",
            )
        }
    }

    private fun resetState() {
        val trackingStopped = impressionFired
        richMedia = false
        slotRendered = false
        failed = false
        fallbackWidth = 0
        fallbackHeight = 0
        presentation = null
        impressionFired = false
        touchFallthrough = false
        cancelPendingChecks()
        if (trackingStopped && isAttachedToWindow) registerViewListeners()
    }

    /**
     * Example: width 0, height 250, measured 320x50 gives 320x50. The result is failed when the
     * JSON is unparsable, isEmpty is true, or either size is still 0 or less.
     */
    private fun parseSlotRenderPayload(rawPayload: String?): SlotRenderEndedPayload {
        // A missing or unparsable payload is reported as a failed render.
        var token = loadToken
        var parseFailed = true
        var isEmpty = false
        var width = 0
        var height = 0
        var measuredWidth = 0
        var measuredHeight = 0
        var creativeId: String? = null
        var lineItemId: String? = null
        var fluid = false
        if (!rawPayload.isNullOrBlank()) {
            parseFailed =
                runCatching {
                    val json = JSONObject(rawPayload)
                    val parsedToken = json.optString("token")
                    if (parsedToken.isNotBlank()) token = parsedToken
                    isEmpty = json.optBoolean("isEmpty", false)
                    width = json.optInt("width", 0)
                    height = json.optInt("height", 0)
                    fluid = json.optBoolean("fluid", false)
                    measuredWidth = json.optInt("measuredWidth", 0)
                    measuredHeight = json.optInt("measuredHeight", 0)
                    // optString turns a JSON null into the text "null", so that text is treated as
                    // absent too.
                    creativeId = json.optString("creativeId").takeIf { it.isNotBlank() && it != "null" }
                    lineItemId = json.optString("lineItemId").takeIf { it.isNotBlank() && it != "null" }
                }.isFailure
        }
        // Fall back to the measured iframe size when the reported size is missing.
        val useMeasured = width <= 0 || height <= 0
        if (useMeasured && measuredWidth > 0 && measuredHeight > 0) {
            AppLogger.logger.withTag("WebAds").info(
                "slotRenderEnded size fallback: reported=%dx%d fluid=%s -> measured iframe %dx%d (creativeId=%s lineItemId=%s)",
                width,
                height,
                fluid,
                measuredWidth,
                measuredHeight,
                creativeId,
                lineItemId,
            )
            width = measuredWidth
            height = measuredHeight
        }
        return SlotRenderEndedPayload(
            token,
            parseFailed,
            isEmpty,
            width,
            height,
            parseFailed || isEmpty || width <= 0 || height <= 0,
        )
    }

    private fun parseResizePayload(rawPayload: String?): ResizePayload? {
        if (rawPayload.isNullOrBlank()) return null

        // Invalid JSON yields null, and the resize is dropped without a callback.
        return runCatching {
            val json = JSONObject(rawPayload)
            val parsedToken = json.optString("token")
            ResizePayload(
                loadToken = if (parsedToken.isNotBlank()) parsedToken else loadToken,
                width = json.optDouble("width", 0.0).toInt(),
                height = json.optDouble("height", 0.0).toInt(),
            )
        }.getOrNull()
    }

    private fun parseBonzaiPayload(rawPayload: String?): BonzaiPayload? {
        if (rawPayload.isNullOrBlank()) return null

        return runCatching {
            val json = JSONObject(rawPayload)
            val parsedToken = json.optString("token")
            BonzaiPayload(loadToken = if (parsedToken.isNotBlank()) parsedToken else loadToken)
        }.getOrNull()
    }

    /**
     * A blank current token accepts every callback, so before the first load anything passes. The
     * parsers replace a missing token with the current one, so a payload without a token is
     * treated as belonging to the current load.
     */
    private fun isLoadTokenCurrent(token: String?): Boolean {
        val isCurrent = loadToken.isBlank() || (!token.isNullOrBlank() && token == loadToken)
        if (!isCurrent) {
            val logger = AppLogger.logger.withTag("WebAds")
            logger.info(
                "Ignoring stale ad callback for token=${token ?: "<missing>"} current=$loadToken",
            )
        }
        return isCurrent
    }

    private fun <T> postIfCurrent(
        token: String,
        action: () -> T,
    ) {
        // destroyed is checked here on the bridge thread and again on the main thread, because
        // release can run between the two.
        if (destroyed) return
        mainHandler.post { runIfCurrent(token, action) }
    }

    private fun <T> runIfCurrent(
        token: String,
        action: () -> T,
    ) {
        if (destroyed || !isLoadTokenCurrent(token)) return
        action()
    }

    private fun dispatchPresentation() {
        // Rich media detected before the render is only recorded here; the later render event
        // dispatches Fullscreen.
        if (!slotRendered) return

        val next =
            when {
                failed -> WebAds.Presentation.Empty
                richMedia -> WebAds.Presentation.Fullscreen
                fallbackWidth > 0 && fallbackHeight > 0 -> WebAds.Presentation.Sized(fallbackWidth, fallbackHeight)
                // Default to a 300x250 slot when no size was reported.
                else -> WebAds.Presentation.Sized(300, 250)
            }
        // The callback runs only when the result differs from the last one dispatched for this
        // load.
        if (next == presentation) return

        AppLogger.logger.withTag("WebAds").info("presentation -> $next")
        presentation = next
        callback?.onPresentationChanged(next)
    }

    private fun injectShim(
        html: String,
        loadToken: String,
    ): String {
        // The shim must run before the ad's own scripts so the webkit message handlers already
        // exist when they post.
        val shim = "<script>${buildWebkitShim(loadToken)}</script>"
        // Only a literal "<head>" matches in any case. A head tag with attributes, or no head,
        // puts the shim before the whole document instead.
        val headEnd = html.indexOf("<head>", ignoreCase = true)
        return if (headEnd >= 0) {
            val insertionPoint = headEnd + "<head>".length
            html.substring(0, insertionPoint) + shim + html.substring(insertionPoint)
        } else {
            shim + html
        }
    }

    /**
     * The JavaScript side of the bridge. The page reaches these through
     * `window.NineAndroidAds.*`, and WebView invokes them on a background thread. Everything
     * public on this object is part of the page's contract whether it meant to be or not, so keep
     * the surface minimal.
     */
    private inner class JsBridge {
        /**
         * These methods run on a WebView background thread. Parsing and logging happen there;
         * every state change is posted to the main thread through postIfCurrent.
         */
        @JavascriptInterface
        fun onBonzaiDetected(rawPayload: String?) = handleBonzaiDetected(rawPayload)

        @JavascriptInterface
        fun onResize(rawPayload: String?) = handleResize(rawPayload)

        @JavascriptInterface
        fun onSlotRenderEnded(rawPayload: String?) = handleSlotRender(rawPayload)
    }

    private fun handleSlotRender(rawPayload: String?) {
        dispatchSlotRenderEnded(rawPayload)
    }

    private fun dispatchSlotRenderEnded(rawPayload: String?) {
        val payload = parseSlotRenderPayload(rawPayload)
        val logger = AppLogger.logger.withTag("WebAds")
        logger.info(
            "onSlotRenderEnded(token=${payload.loadToken}, isEmpty=${payload.isEmpty}, " +
                "w=${payload.width}, h=${payload.height}, parseFailed=${payload.parseFailed}) raw=$rawPayload",
        )
        postIfCurrent(payload.loadToken, { onSlotRendered(payload) })
    }

    /** Records the render result of the current payload and reports it to the callback. */
    private fun onSlotRendered(payload: SlotRenderEndedPayload) {
        // onSlotRendered always reaches the callback before onError. The presentation changes only
        // on success.
        slotRendered = true
        failed = payload.failed
        fallbackWidth = if (payload.failed) 0 else payload.width
        fallbackHeight = if (!payload.failed) payload.height else 0
        callback?.onSlotRendered(payload.failed)
        if (payload.failed) {
            callback?.onError(
                when {
                    payload.parseFailed -> "Ad slot render ended with invalid payload"
                    payload.isEmpty -> "Ad slot render ended empty"
                    else -> "Ad slot render ended without width/height"
                },
            )
        } else {
            dispatchPresentation()
        }
    }

    private fun handleBonzaiDetected(rawPayload: String?) {
        val payload = parseBonzaiPayload(rawPayload) ?: return
        val logger = AppLogger.logger.withTag("WebAds")
        logger.info("onBonzaiDetected(token=${payload.loadToken})")
        postIfCurrent(payload.loadToken) { onBonzaiDetected() }
    }

    private fun handleResize(rawPayload: String?) {
        val payload = parseResizePayload(rawPayload) ?: return
        val logger = AppLogger.logger.withTag("WebAds")
        logger.info(
            "onResize(token=${payload.loadToken}, w=${payload.width}, h=${payload.height}) isRichMedia=$richMedia",
        )
        postIfCurrent(payload.loadToken) { notifyResize(payload) }
    }

    private fun notifyResize(payload: ResizePayload) {
        callback?.onResize(payload.width, payload.height)
    }

    /**
     * Marks the current payload as rich media, lets touches fall through to the parent and updates
     * the presentation.
     */
    private fun onBonzaiDetected() {
        richMedia = true
        touchFallthrough = true
        callback?.onRichMediaExpanded()
        dispatchPresentation()
    }

    /** Page-side scripts injected into the ad page, and the payloads the bridge parses. */
    private companion object {
        val allowedSchemes = setOf("http", "https")

        data class BonzaiPayload(val loadToken: String)

        data class ResizePayload(val loadToken: String, val width: Int, val height: Int)

        data class SlotRenderEndedPayload(
            val loadToken: String,
            val parseFailed: Boolean,
            val isEmpty: Boolean,
            val width: Int,
            val height: Int,
            val failed: Boolean,
        )

        /** Polyfills `window.webkit.messageHandlers.*` onto the Android bridge, token-tagged. */
        private fun buildWebkitShim(loadToken: String): String =
            """
            (function() {
              if (window.__nineWebkitShimInstalled) { return; }
              window.__nineWebkitShimInstalled = true;
              window.__nineLoadToken = '${loadToken.replace("\\", "\\\\").replace("'", "\\'")}';
              function attachToken(payload) {
                if (payload && typeof payload === 'object') {
                  payload.token = window.__nineLoadToken;
                  return payload;
                }
                // Try to parse as JSON string to preserve field structure
                if (typeof payload === 'string') {
                  try {
                    var parsed = JSON.parse(payload);
                    if (parsed && typeof parsed === 'object') {
                      parsed.token = window.__nineLoadToken;
                      return parsed;
                    }
                  } catch (e) {
                    // Not valid JSON, fall through to wrap in { token, value }
                  }
                }
                // Primitive or unparseable string, wrap in { token, value }
                return { token: window.__nineLoadToken, value: payload };
              }
              function forward(fnName) {
                return { postMessage: function(payload) {
                  try {
                    var taggedPayload = attachToken(payload);
                    var s = (typeof taggedPayload === 'string') ? taggedPayload : JSON.stringify(taggedPayload);
                    if (window.NineAndroidAds && window.NineAndroidAds[fnName]) {
                      window.NineAndroidAds[fnName](s);
                    }
                  } catch (e) {}
                } };
              }
              window.webkit = window.webkit || {};
              window.webkit.messageHandlers = window.webkit.messageHandlers || {};
              window.webkit.messageHandlers.slotRenderEndedHandler = forward('onSlotRenderEnded');
              window.webkit.messageHandlers.resizeHandler = forward('onResize');
              window.webkit.messageHandlers.bonzaiDetectedHandler = forward('onBonzaiDetected');
            })();
            """.trimIndent()

        /**
         * The rich-media detection script: pins `BONZAI_SCROLLEX_CONFIGURATION` in the page and its
         * frames, and calls `onBonzaiDetected` once an element with the [divName] class appears in
         * the page or in a reachable iframe.
         */
        fun buildDetectionScript(
            divName: String,
            loadToken: String,
        ): String {
            // Backslashes are escaped before quotes; in the other order the backslash added for a
            // quote would be doubled. Example: a'b becomes a\'b inside the JS string.
            val escapedDivName = divName.replace("\\", "\\\\").replace("'", "\\'")
            // Cross-origin frames throw on access and are skipped. The observer disconnects after
            // the first match, but iframe load listeners stay, so detection can notify more than
            // once per load.
            return """
            (function() {
              if (window.__nineRichMediaDetectionInstalled) { return; }
              window.__nineRichMediaDetectionInstalled = true;
              window.__nineLoadToken = '${loadToken.replace("\\", "\\\\").replace("'", "\\'")}';
              function pinScrollexConfig(win) {
                try {
                  Object.defineProperty(win, 'BONZAI_SCROLLEX_CONFIGURATION', {
                    value: { topOffset: 0, bottomOffset: 0 },
                    writable: false,
                    configurable: false
                  });
                } catch (e) {}
              }
              pinScrollexConfig(window);
              function pinChildFrames() {
                Array.prototype.forEach.call(document.getElementsByTagName('iframe'), function(f) {
                  try { if (f.contentWindow) { pinScrollexConfig(f.contentWindow); } } catch (e) {}
                });
              }
              try {
                new MutationObserver(pinChildFrames)
                  .observe(document.documentElement, { childList: true, subtree: true });
              } catch (e) {}
              function notify() {
                try {
                  if (window.NineAndroidAds && window.NineAndroidAds.onBonzaiDetected) {
                    window.NineAndroidAds.onBonzaiDetected(JSON.stringify({ token: window.__nineLoadToken || '' }));
                    return;
                  }
                } catch (e) {}
                if (window.webkit && window.webkit.messageHandlers &&
                    window.webkit.messageHandlers.bonzaiDetectedHandler) {
                  window.webkit.messageHandlers.bonzaiDetectedHandler.postMessage({ token: window.__nineLoadToken || '' });
                }
              }
              function hasRichMediaDiv(doc) {
                try { return !!doc && !!doc.querySelector('.$escapedDivName'); }
                catch (error) { return false; }
              }
              function check() {
                if (hasRichMediaDiv(document)) { notify(); return true; }
                var frames = document.getElementsByTagName('iframe');
                for (var i = 0; i < frames.length; i += 1) {
                  try {
                    var frameDoc = frames[i].contentDocument || frames[i].contentWindow.document;
                    if (hasRichMediaDiv(frameDoc)) { notify(); return true; }
                  } catch (error) { continue; }
                }
                return false;
              }
              function observe() {
                if (check()) { return; }
                var observer = new MutationObserver(function() {
                  if (check()) { observer.disconnect(); }
                });
                observer.observe(document.documentElement, { childList: true, subtree: true, attributes: true, attributeFilter: ['class'] });
                Array.prototype.forEach.call(document.getElementsByTagName('iframe'), function(frame) {
                  frame.addEventListener('load', check);
                });
              }
              if (document.readyState === 'loading') {
                document.addEventListener('DOMContentLoaded', observe);
              } else {
                observe();
              }
            })();
            """.trimIndent()
        }
    }
}
