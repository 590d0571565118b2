/*
 * Presents a FeedWidget as a feed placement. Height changes and widget events all go into one
 * EventGate, whose listener logs them and passes them to PlacementEventMapper together with the
 * delegate. Building the view, which happens lazily on the first loadAd, toggleDarkMode or
 * configuration change, also sets ExploreMoreHelper.testDisplay and registers this object as the
 * FeedWidgetView height delegate. A recommendation click opens its URL in a Custom Tab before
 * CLICKED is reported, while an organic click is only reported.
 */
package tv.melsadex.sdk.combinedsdk.adplacement

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.widget.FrameLayout
import androidx.browser.customtabs.CustomTabsIntent
import kotlin.jvm.JvmStatic
import org.json.JSONObject
import tv.melsadex.sdk.combinedsdk.MelsadexAdPlacementContainerView
import tv.melsadex.sdk.combinedsdk.MelsadexAdPlacementEventName
import tv.melsadex.sdk.combinedsdk.adplacement.config.MelsadexAdPlacementFeedConfig
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.MelsadexAdPlacementEventsDelegate
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.MelsadexAdPlacementFeedListener
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core.MelsadexAdPlacement
import tv.melsadex.sdk.internal.BridgeMessageKey
import tv.melsadex.sdk.internal.ClientEvent
import tv.melsadex.sdk.internal.EventGate
import tv.melsadex.sdk.internal.EventListener2
import tv.melsadex.sdk.internal.ExploreMoreHelper
import tv.melsadex.sdk.internal.FeedWidget
import tv.melsadex.sdk.internal.FeedWidgetCallback
import tv.melsadex.sdk.internal.FeedWidgetView
import tv.melsadex.sdk.internal.HeightChangeListener
import tv.melsadex.sdk.internal.PlacementEventMapper
import tv.melsadex.sdk.internal.WidgetEventListener
import tv.melsadex.sdk.utils.logger.MelsadexLog

/**
 * Feed Ad Placement
 */
internal class MelsadexAdPlacementFeed(
    private val context: Context,
    val config: MelsadexAdPlacementFeedConfig,
    private val delegate: MelsadexAdPlacementEventsDelegate?,
) : MelsadexAdPlacement<MelsadexAdPlacementFeedConfig, FrameLayout>, FeedWidgetCallback, HeightChangeListener, WidgetEventListener, MelsadexAdPlacementFeedListener {
    companion object {
        private const val TAG: String = "MelsadexAdPlacementFeed"

        @JvmStatic
        fun handleExploreMore(
            activity: Activity,
            onExploreMoreDismissed: Runnable,
        ) {
            // Passes straight through to ExploreMoreHelper. The callers supply the activity and
            // the dismissal callback.
            ExploreMoreHelper.handleExploreMore(activity, onExploreMoreDismissed)
        }
    }

    /**
     * Returns zero for every widget id, including null.
     */
    override fun bottomPaddingForWidget(widgetId: String?): Int = 0

    private val contentView: MelsadexAdPlacementContainerView<FeedWidgetView> by lazy {
        // Set on the helper object and on the FeedWidgetView class, not on a single view, so this
        // happens when this placement's view is first built.
        ExploreMoreHelper.testDisplay = config.testDisplay
        FeedWidgetView.setHeightDelegateWeakReference(this)
        MelsadexAdPlacementContainerView(
            context,
            placementView =
                FeedWidget(
                    context = context,
                    articleUrl = config.articleUrl.toString(),
                    widgetId = config.widgetId,
                    widgetIndex = config.widgetIndex,
                    installationKey = config.installationKey,
                    apiCallback = this,
                    widgetEventListener = this,
                    darkMode = config.darkMode,
                    extId = config.extId,
                    extSecondaryId = config.extSecondaryId,
                    obPubImp = config.obPubImpl ?: config.widgetId,
                    userId = config.userId,
                ).apply {
                    // Floor price and integration type are set after construction. A null
                    // integration type becomes "direct", and a null obPubImpl falls back to
                    // widgetId.
                    setFloorPrice(config.floorPrice)
                    setIntegrationType(config.integrationType ?: "direct")
                },
        )
    }

    override fun didChangeHeight(newHeight: Int) {
        // Both height callbacks produce the same event. A new height of 480 becomes HEIGHT_CHANGED
        // with data holding 480 under the HEIGHT key.
        gate.onEvent(ClientEvent.HEIGHT_CHANGED, JSONObject().put(BridgeMessageKey.HEIGHT.value, newHeight))
    }

    override fun onActivityConfigurationChanged() {
        contentView.placementView.requestRefresh()
    }

    override fun onHeightChanged(
        newHeight: Int,
        widgetId: String,
    ) {
        gate.onEvent(ClientEvent.HEIGHT_CHANGED, JSONObject().put(BridgeMessageKey.HEIGHT.value, newHeight))
    }

    override fun onOrganicClick(url: String) {
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.CLICKED_ORGANIC, mapOf(BridgeMessageKey.URL.value to url))
    }

    override fun onRecClick(url: String) {
        // The URL is opened before the delegate is notified. A launch failure is logged, and
        // CLICKED is still reported.
        openUrlInCustomTab(Uri.parse(url))
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.CLICKED, null)
    }

    /**
     * Created on first use. Every event from this placement passes through the gate before the
     * mapper and the delegate see it.
     */
    private val gate: EventGate by lazy {
        EventGate(
            EventListener2 { event, data ->
                MelsadexLog.d(TAG, "onEvent: $event, data: $data")
                PlacementEventMapper.dispatchEvent(
                    event = event,
                    listener = this@MelsadexAdPlacementFeed,
                    delegate = delegate,
                    data = data,
                )
            },
        )
    }

    /**
     * Forwards widget events whose name maps to a [ClientEvent] to the event gate.
     */
    override fun onWidgetEvent(
        eventName: String,
        additionalData: JSONObject?,
    ) {
        // Names that fromName does not recognise return null and are dropped without being logged.
        ClientEvent.fromName(eventName)?.let { ce ->
            gate.onEvent(ce, additionalData)
        }
    }

    override fun toggleDarkMode(darkMode: Boolean) {
        // Building the view here, if it does not exist yet, also performs the setup done in
        // contentView.
        contentView.placementView.setDarkMode(darkMode)
    }

    override fun loadAd(): FrameLayout = contentView

    private fun openUrlInCustomTab(url: Uri) {
        // Any exception from building or launching the tab is logged, and nothing else is tried.
        try {
            // Uses a default builder with no extra options. The launch uses the context given to
            // the placement.
            val customTabsIntent = CustomTabsIntent.Builder().build()
            customTabsIntent.launchUrl(context, url)
        } catch (e: Exception) {
            MelsadexLog.d(TAG, "openUrlInCustomTab failed for $url: $e")
        }
    }
}
