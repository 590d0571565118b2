/*
 * Loads an interstitial ad into a web widget that sits hidden in the host activity's content view,
 * then hands that widget to a full-screen activity for display, reporting progress to an optional
 * delegate. loadAd builds the widget and attaches it inside an invisible container. Widget events
 * arriving in onEvent drive readiness: FILL marks the ad ready, starts a cache-expiry timer and an
 * OM session, while NO_FILL and ERROR clear readiness. show launches the full-screen activity,
 * which takes the widget through getWebView and reports back through onActivityReady,
 * onActivityStarted, the present callbacks and finally onDismissed. isReady, widget,
 * activityCallback, the expiry timer and the OM session are shared state that both clean and
 * onDismissed reset.
 */
package tv.melsadex.sdk.combinedsdk.adplacement

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.VisibleForTesting
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import tv.melsadex.sdk.MelsadexSDK
import tv.melsadex.sdk.combinedsdk.MelsadexAdPlacementEventName
import tv.melsadex.sdk.combinedsdk.adplacement.config.InterstitialWidgetSettings
import tv.melsadex.sdk.combinedsdk.adplacement.config.MelsadexAdPlacementInterstitialConfig
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.MelsadexAdPlacementEventsDelegate
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core.MelsadexAdPlacement
import tv.melsadex.sdk.combinedsdk.om.InterstitialOMSessionManager
import tv.melsadex.sdk.internal.BridgeMessageKey
import tv.melsadex.sdk.internal.ClientEvent
import tv.melsadex.sdk.internal.EventListener2
import tv.melsadex.sdk.internal.InterstitialWidget
import tv.melsadex.sdk.internal.InterstitialWidgetConfig
import tv.melsadex.sdk.internal.PlacementEventMapper
import tv.melsadex.sdk.internal.WidgetActionType
import tv.melsadex.sdk.utils.logger.MelsadexLog

/**
 * Serves as the widget's navigation listener, its event listener and the full-screen activity's
 * placement callback at once, so all widget and activity traffic comes back through this instance.
 */
class MelsadexAdPlacementInterstitial(
    private val context: Context,
    val config: MelsadexAdPlacementInterstitialConfig,
    private val delegate: MelsadexAdPlacementEventsDelegate?
) : MelsadexAdPlacement, InterstitialWidget.NavigationClickListener,
    InterstitialFullScreenActivity.PlacementCallback, EventListener2 {

    companion object {
        private const val TAG = "MelsadexAdPlacementInterstitial"
        private const val OMID_PARTNER_NAME = "Teadstv"
        private const val KEY_REASON = "reason"
        private const val KEY_URL = "url"
        private const val KEY_SETTINGS = "settings"
        private const val REASON_AD_EXPIRED = "Ad expired"
        private const val REASON_ROOT_VIEW_NULL = "Root view is null"
        private const val REASON_CONTEXT_NOT_ACTIVITY = "Context is not an Activity"
        /**
         * Public key under which the server TTL is stored in shared preferences, written only in
         * test mode.
         */
        const val PREFS_KEY_AD_CACHE_TTL = "melsadex_interstitial_ad_cache_ttl"
        /**
         * Appended to the package name to form the preferences file name, e.g. "com.example.app"
         * becomes "com.example.app_preferences".
         */
        private const val PREFS_SUFFIX = "_preferences"
    }

    @Volatile
    private var isReady = false

    private var widget: InterstitialWidget? = null
    private var tempContainer: FrameLayout? = null

    /**
     * Callback into the InterstitialFullScreenActivity, set once the activity is ready.
     */
    private var activityCallback: InterstitialFullScreenActivity.ActivityCallback? = null

    // Ad cache TTL timer
    private val expiryHandler = Handler(Looper.getMainLooper())
    /**
     * One shared instance, so removeCallbacks in cancelExpiryTimer can find and drop exactly the
     * pending post.
     */
    private val expiryRunnable = Runnable { handleAdExpiry() }

    // Server-provided widget settings (received with the widget-settings event)
    private var widgetSettings = InterstitialWidgetSettings()
    /**
     * Non-null only while registered with the process lifecycle; startLifecycleObserver uses it to
     * avoid registering twice.
     */
    private var lifecycleObserver: LifecycleEventObserver? = null
    private var omSessionManager: InterstitialOMSessionManager? = null

    /**
     * Replaces the settings wholesale, then restarts the TTL timer only if the ad is already
     * filled and not yet on screen.
     */
    private fun applyWidgetSettings(settings: JSONObject) {
        widgetSettings = InterstitialWidgetSettings.fromJson(settings)
        rescheduleExpiryTimerIfNeeded(widgetSettings.adCacheTTLSeconds)
        writeAdCacheTTLToPrefsIfTestMode(widgetSettings.adCacheTTLSeconds)
    }

    /**
     * Attaches the widget to the activity inside an INVISIBLE container so it can load
     * before it is shown full screen.
     */
    private fun attachWidgetToActivity() {
        // Unwraps ContextWrapper layers, so a wrapped Activity context still works; an application
        // context fails here.
        val activity = getActivityFromContext(context)
        if (activity == null) {
            MelsadexLog.e(TAG, "Cannot attach widget: context is not an Activity, context type=${context.javaClass.name}")
            delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.FAILED, mapOf(KEY_REASON to REASON_CONTEXT_NOT_ACTIVITY))
            // Tears down the freshly built widget so a failed attach leaves nothing behind; the
            // delegate has already received FAILED.
            clean()
            return
        }

        val rootView = activity.findViewById<ViewGroup>(android.R.id.content)
        if (rootView == null) {
            MelsadexLog.e(TAG, "Cannot attach widget: rootView is null")
            delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.FAILED, mapOf(KEY_REASON to REASON_ROOT_VIEW_NULL))
            clean()
            return
        }

        // Container starts INVISIBLE so the widget loads without being seen.
        tempContainer = FrameLayout(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            // INVISIBLE rather than GONE, because invisible views still take part in layout and
            // get a real size while the widget loads.
            visibility = android.view.View.INVISIBLE
        }

        // If widget is null, the container is still created and kept in tempContainer but never
        // added to the root view.
        val currentWidget = widget
        if (currentWidget != null) {
            MelsadexLog.d(TAG, "attachWidgetToActivity: adding widget to container")
            tempContainer?.addView(currentWidget)
            rootView.addView(tempContainer)
            MelsadexLog.d(TAG, "Widget attached (off-screen) to activity")
        } else {
            MelsadexLog.e(TAG, "attachWidgetToActivity: widget is null!")
        }
    }

    private fun cancelExpiryTimer() {
        expiryHandler.removeCallbacks(expiryRunnable)
    }

    /**
     * Releases the widget and resets internal state without notifying the delegate.
     */
    fun clean() {
        // Same teardown as onDismissed but silent; the observer and timer are stopped first so no
        // expiry or lifecycle callback reaches a widget being destroyed.
        stopLifecycleObserver()
        cancelExpiryTimer()
        omSessionManager?.endSession()
        omSessionManager = null
        // Removes the widget from the view hierarchy before destroy() is called on it.
        detachWidgetFromActivity()
        widget?.destroy()
        widget = null
        isReady = false
        activityCallback = null
    }

    private fun detachWidgetFromActivity() {
        val currentWidget = widget
        // The widget may sit in the hidden container or in whatever parent the full-screen
        // activity gave it, so it is removed from its actual parent.
        if (currentWidget != null && currentWidget.parent is ViewGroup) {
            (currentWidget.parent as ViewGroup).removeView(currentWidget)
        }
        val container = tempContainer
        if (container != null && container.parent is ViewGroup) {
            (container.parent as ViewGroup).removeView(container)
        }
        tempContainer = null
        MelsadexLog.d(TAG, "Widget detached from activity")
    }

    private fun getActivityFromContext(context: Context): Activity? {
        var currentContext: Context? = context
        // Stops at the first context that is not a wrapper, e.g. an Application's ContextImpl
        // base, and returns null then.
        while (currentContext is ContextWrapper) {
            if (currentContext is Activity) return currentContext
            currentContext = currentContext.baseContext
        }
        return null
    }

    override fun getWebView(): View? {
        // A View can have only one parent, so the widget is taken out of the hidden container
        // before the caller re-parents it.
        detachWidgetFromActivity()
        return widget
    }

    /** Called when the ad cache TTL runs out. Transitions to not-ready and notifies the delegate. */
    @VisibleForTesting
    internal fun handleAdExpiry() {
        MelsadexLog.d(TAG, "Ad cache TTL expired")
        cancelExpiryTimer()
        // The widget is kept alive; only readiness drops, so a later show returns false until the
        // ad is loaded again.
        isReady = false
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.FAILED, mapOf(KEY_REASON to REASON_AD_EXPIRED))
    }

    fun isReady() = isReady

    override fun loadAd() {
        // Builds the widget config through the private mapping extension below; the log reads
        // siteId and publisherId from the result.
        val widgetConfig = config.toInterstitialWidgetConfig().also {
            MelsadexLog.d(TAG, "loadAd: config url=${it.siteId}, widgetId=${it.publisherId}")
        }
        val widget = InterstitialWidget(
            context = context,
            config = widgetConfig,
            listener = this,
            eventListener = this
        ).also {
            it.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            MelsadexLog.d(TAG, "loadAd: InterstitialWidget created")
        }
        // Stored before attaching because attachWidgetToActivity reads the widget from this field.
        this.widget = widget

        // Attach to activity immediately (off-screen) so the widget starts loading.
        attachWidgetToActivity()
    }

    /**
     * Called by InterstitialFullScreenActivity once it is ready to display the widget.
     */
    override fun onActivityReady(activityCallback: InterstitialFullScreenActivity.ActivityCallback) {
        // Kept so CLOSE_BUTTON_CLICK and clicks with closeAdAfterClick can call back into the
        // activity; its presence also stops TTL rescheduling.
        this.activityCallback = activityCallback

        if (widget != null) {
            widget?.resumeScripts()
        } else {
            MelsadexLog.w(TAG, "sendRender: widget is null")
        }
        widget?.clearScripts()
    }

    /**
     * Resumes OM session tracking and starts observing the app lifecycle.
     */
    override fun onActivityStarted() {
        // Resumes the session started at FILL; the process lifecycle observer begins here, once
        // the ad is on screen.
        omSessionManager?.resumeSession()
        startLifecycleObserver()
    }

    override fun onDismissed() {
        // Stop the lifecycle observer, cancel the ad cache TTL timer, end OM session, and clear widget.
        stopLifecycleObserver()
        cancelExpiryTimer()
        omSessionManager?.endSession()
        omSessionManager = null
        isReady = false
        detachWidgetFromActivity()
        widget?.destroy()
        widget = null
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.DISMISSED, null)
        activityCallback = null
    }

    override fun onEvent(event: ClientEvent, data: JSONObject?) {
        MelsadexLog.d(TAG, "onEvent: $event, data: $data")

        when (event) {
            ClientEvent.FILL -> {
                // State is set and the timer and OM session started before dispatching, so a
                // delegate reacting to the event already sees isReady() as true.
                isReady = true
                scheduleExpiryTimer()
                startOmSession()
                PlacementEventMapper.dispatchEvent(event, this, delegate, data, null)
            }
            ClientEvent.NO_FILL -> {
                // Cancelling here matters when a failure follows an earlier FILL whose timer is
                // still pending.
                cancelExpiryTimer()
                isReady = false
                PlacementEventMapper.dispatchErrorEvent(event, this, delegate, data)
            }
            ClientEvent.ERROR -> {
                cancelExpiryTimer()
                isReady = false
                PlacementEventMapper.dispatchErrorEvent(event, this, delegate, data)
            }
            ClientEvent.RENDERED, ClientEvent.VIEWABILITY -> {
                PlacementEventMapper.dispatchEvent(event, this, delegate, data, null)
            }
            ClientEvent.CLOSE_BUTTON_CLICK -> {
                MelsadexLog.d(TAG, "close-button-click: user tapped close")
                // Only has an effect once the full-screen activity has called onActivityReady;
                // before that activityCallback is null and the tap is ignored.
                activityCallback?.onReady()
            }
            ClientEvent.ADCHOICES_CLICK -> {
                MelsadexLog.d(TAG, "adchoices-click: user tapped AdChoices")
                // optString yields an empty string for a missing key, which the empty check below
                // skips, as it does when data is null.
                val adChoicesUrl = data?.optString(KEY_URL)
                if (!adChoicesUrl.isNullOrEmpty()) {
                    openUrlInCustomTab(Uri.parse(adChoicesUrl))
                }
            }
            ClientEvent.WIDGET_SETTINGS -> {
                // A payload without a settings object leaves the current settings untouched.
                val settings = data?.optJSONObject(KEY_SETTINGS)
                MelsadexLog.d(TAG, "widget-settings: $settings")
                settings?.let { applyWidgetSettings(it) }
            }
            else -> {}
        }
    }

    override fun onNavigationClick(url: String) {
        MelsadexLog.d(TAG, "onNavigationClick: $url")
        // Reports the click to the widget's scripts with the target URL before notifying the
        // delegate.
        widget?.sendScriptEvent(
            WidgetActionType.CLICK.value,
            true,
            JSONObject().put(BridgeMessageKey.URL.value, url)
        )
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.CLICKED, mapOf(KEY_URL to url))
        // When the server setting asks for it, a click closes the ad through the same activity
        // callback as the close button.
        if (widgetSettings.closeAdAfterClick) {
            activityCallback?.onReady()
        }
    }

    override fun onPresented() {
        // The widget is told first, then the delegate receives PRESENTED.
        widget?.reportPresented()
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.PRESENTED, null)
    }

    override fun onWillDismiss() {
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.WILL_DISMISS, null)
    }

    override fun onWillPresent() {
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.WILL_PRESENT, null)
    }

    /** Opens an ad URL in a Chrome Custom Tab. */
    private fun openUrlInCustomTab(url: Uri) {
        try {
            val customTabsIntent = CustomTabsIntent.Builder().build()
            // Any launch failure is logged, and the delegate is not told.
            customTabsIntent.launchUrl(context, url)
        } catch (e: Exception) {
            MelsadexLog.d(TAG, "openUrlInCustomTab failed for $url: $e")
        }
    }

    private fun rescheduleExpiryTimerIfNeeded(ttlSeconds: Long) {
        // Skipped before FILL, since scheduleExpiryTimer will use the new settings then, and after
        // the activity attaches. The timer restarts from now: a TTL of 300 posts expiry 300000 ms
        // later.
        if (!isReady || activityCallback != null) return
        cancelExpiryTimer()
        expiryHandler.postDelayed(expiryRunnable, TimeUnit.SECONDS.toMillis(ttlSeconds))
    }

    fun show(context: Context): Boolean {
        // Shows only after FILL and before expiry, failure or teardown; the timer is cancelled so
        // a displayed ad cannot expire on screen.
        if (isReady && widget != null) {
            cancelExpiryTimer()
            InterstitialFullScreenActivity.launch(context, this)
            return true
        }
        MelsadexLog.w(TAG, "Cannot show interstitial: ad not ready")
        return false
    }

    private fun scheduleExpiryTimer() {
        cancelExpiryTimer()
        // Uses whatever settings are current at FILL, so a TTL received before FILL applies
        // directly and one received later goes through rescheduleExpiryTimerIfNeeded.
        val ttlSeconds = widgetSettings.adCacheTTLSeconds
        expiryHandler.postDelayed(expiryRunnable, TimeUnit.SECONDS.toMillis(ttlSeconds))
    }

    private fun startLifecycleObserver() {
        // Watches the whole process, so ON_STOP fires when the app as a whole goes to the
        // background.
        if (lifecycleObserver != null) return
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> {
                    widget?.resumeScripts()
                }
                Lifecycle.Event.ON_STOP -> {
                    widget?.stopScripts()
                }
                else -> {}
            }
        }
        lifecycleObserver = observer
        ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
    }

    /**
     * Starts the OM session on the widget's WebView; called after FILL.
     */
    private fun startOmSession() {
        // Needs the widget's web view; without it no session exists and the later resume and end
        // calls do nothing.
        val webView = widget?.webView ?: run {
            MelsadexLog.w(TAG, "startOmSession: webView is null, skipping")
            return
        }
        // Ends any previous session first, so a repeated FILL never leaves two sessions running.
        omSessionManager?.endSession()
        omSessionManager = InterstitialOMSessionManager(
            context = context,
            webView = webView,
            partnerName = OMID_PARTNER_NAME,
            partnerVersion = "6.2.0",
            adUrl = config.articleUrl,
            eventReceiver = widget
        ).also { it.startSession() }
    }

    private fun stopLifecycleObserver() {
        // Safe to call when nothing is registered; the field is reset so a later start registers
        // again.
        lifecycleObserver?.let { ProcessLifecycleOwner.get().lifecycle.removeObserver(it) }
        lifecycleObserver = null
    }

    /**
     * Renames config fields into the widget's terms, e.g. articleUrl becomes siteId; a null
     * integrationType falls back to "direct".
     */
    private fun MelsadexAdPlacementInterstitialConfig.toInterstitialWidgetConfig(): InterstitialWidgetConfig {
        return InterstitialWidgetConfig(
            siteId = this.articleUrl,
            publisherId = this.widgetId,
            widgetIndex = this.widgetIndex,
            placementId = this.installationKey,
            pageId = this.userId,
            darkMode = this.darkMode,
            extId = this.extId,
            extSecondaryId = this.extSecondaryId,
            obPubImp = this.obPubImp,
            floorPrice = this.floorPrice,
            integrationType = this.integrationType ?: "direct"
        )
    }

    @VisibleForTesting
    internal fun widgetSettingsForTesting(): InterstitialWidgetSettings = widgetSettings

    /**
     * Writes the server-provided ad cache TTL to SharedPreferences when [MelsadexSDK.testMode]
     * is enabled. No-op otherwise.
     */
    private fun writeAdCacheTTLToPrefsIfTestMode(ttlSeconds: Long) {
        // Outside test mode nothing is written; apply() commits the edit asynchronously.
        if (!MelsadexSDK.testMode) return
        context.getSharedPreferences("${context.packageName}$PREFS_SUFFIX", android.content.Context.MODE_PRIVATE)
            .edit()
            .putLong(PREFS_KEY_AD_CACHE_TTL, ttlSeconds)
            .apply()
    }
}
