/*
 * Presents a BannerBridge as a banner placement. loadAd returns a container view that is built on
 * first access and reused afterwards. Bridge events reach onEvent and go through
 * PlacementEventMapper with this object as the listener. Click callbacks become CLICKED_ORGANIC or
 * CLICKED events on the delegate. Dark mode and configuration changes are passed to the bridge.
 * Calling either of these before loadAd also builds the view.
 */
package tv.melsadex.sdk.combinedsdk.adplacement

import android.content.Context
import android.widget.FrameLayout
import org.json.JSONObject
import tv.melsadex.sdk.combinedsdk.MelsadexAdPlacementContainerView
import tv.melsadex.sdk.combinedsdk.MelsadexAdPlacementEventName
import tv.melsadex.sdk.combinedsdk.adplacement.config.MelsadexAdPlacementBannerConfig
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.MelsadexAdPlacementEventsDelegate
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.MelsadexAdPlacementFeedListener
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core.MelsadexAdPlacement
import tv.melsadex.sdk.internal.BannerBridge
import tv.melsadex.sdk.internal.BannerWidgetConfig
import tv.melsadex.sdk.internal.BridgeMessageKey
import tv.melsadex.sdk.internal.ClientEvent
import tv.melsadex.sdk.internal.EventListener2
import tv.melsadex.sdk.internal.PlacementEventMapper
import tv.melsadex.sdk.utils.logger.MelsadexLog

internal class MelsadexAdPlacementBanner(
    private val context: Context,
    val config: MelsadexAdPlacementBannerConfig,
    private val delegate: MelsadexAdPlacementEventsDelegate?,
) : MelsadexAdPlacement<MelsadexAdPlacementBannerConfig, FrameLayout>, BannerBridge.ClickListener, MelsadexAdPlacementFeedListener, EventListener2 {
    companion object {
        private const val TAG: String = "MelsadexAdPlacementBanner"
    }

    /**
     * Built on first use by loadAd, toggleDarkMode or onActivityConfigurationChanged. this is
     * passed to BannerBridge in both listener positions.
     */
    private val contentView: MelsadexAdPlacementContainerView<BannerBridge> by lazy {
        MelsadexAdPlacementContainerView(
            context,
            placementView = BannerBridge(context, config.toBannerWidgetConfig(), this, this),
        )
    }

    /**
     * Missing values get defaults: obPubImp falls back to widgetId, and integrationType falls back
     * to "direct". For example, a null obPubImp with widgetId "W1" sends "W1" for both.
     */
    private fun MelsadexAdPlacementBannerConfig.toBannerWidgetConfig(): BannerWidgetConfig =
        BannerWidgetConfig(
            articleUrl.toString(),
            widgetId,
            widgetIndex,
            installationKey,
            userId,
            darkMode,
            extId,
            extSecondaryId,
            obPubImp ?: widgetId,
            floorPrice,
            integrationType ?: "direct",
        )

    override fun onActivityConfigurationChanged() {
        contentView.placementView.requestRefresh()
    }

    override fun onEvent(
        event: ClientEvent,
        data: JSONObject?,
    ) {
        MelsadexLog.d(TAG, "onEvent: $event, data: $data")
        // The mapper receives this object as its listener, along with the delegate, so events are
        // mapped to placement events.
        PlacementEventMapper.dispatchEvent(
            event = event,
            listener = this,
            delegate = delegate,
            data = data,
        )
    }

    override fun onOrganicClick(orgUrl: String) {
        // The organic URL is passed on under the URL key.
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.CLICKED_ORGANIC, mapOf(BridgeMessageKey.URL.value to orgUrl))
    }

    override fun onRecClick(url: String) {
        // Only the event is reported. The clicked URL is not passed to the delegate, and this
        // class does not open it.
        delegate?.onPlacementEvent(this, MelsadexAdPlacementEventName.CLICKED, null)
    }

    override fun toggleDarkMode(darkMode: Boolean) {
        contentView.placementView.setDarkMode(darkMode)
    }

    override fun loadAd(): FrameLayout = contentView
}
