package unnamed

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import au.com.obvelix.pubapps.ads.web.WebAdLayout
import com.calbevel.ink.metro.module.ads.WebViewAdConfig
import uicomponents.model.ads.InlineAd
import uicomponents.model.article.ArticleElement

/**
 * View holder for in-line ad items displayed in the article item recycler view.
 *
 * This view holder uses [WebAdLayout] to display the ad content.
 *
 */
class WebViewAdViewHolder2(parent: ViewGroup, private val config: WebViewAdConfig, lifecycleOwner: LifecycleOwner) :
    ArticleElementViewHolder(WebAdLayout(AdContextWrapper.wrap(parent.context))) {

    /**
     * Container view used to manage the ads, handling ad lifecycles.
     */
    private val webAdsLayout: WebAdLayout = itemView as WebAdLayout

   /** Whether or not this view holder is currently attached to a view heierarchy. */
    private var attached = false

    /** Whether or not the parent recycler view is visible. */
    private var parentVisible = false

    /** Whether or not loading of ads is allowed. */
    private var loadingEnabled = true

    /**
     * Starts with playback and loading off. Nothing plays until onAttached and
     * setParentVisible(true) have both happened.
     */
    init {
        webAdsLayout.setPlaybackAllowed(false)
        webAdsLayout.setLoadingAllowed(false)
        webAdsLayout.observeLifecycle(lifecycleOwner)
    }

    override fun bind(element: ArticleElement) {
        // Throws ClassCastException for any element that is not an InlineAd.
        bindInlineAd(element as InlineAd)
    }

    override fun onAttached() {
        attached = true
        updatePlayback()
    }

    override fun onDetached() {
        // View has been detached, stop playback.
        attached = false
        updatePlayback()
    }

    fun bindInlineAd(item: InlineAd) {
        webAdsLayout.loadAds(item.toWebAd(config.webviewDivName))
    }

    /**
     * Release resources being held by this ad view holder.
     */
    fun releaseAd() {
        // Both flags are switched off directly rather than through updatePlayback, so
        // parentVisible and loadingEnabled cannot turn them back on.
        attached = false
        // Disallow sub views from playing ads or loading new ones.
        webAdsLayout.setPlaybackAllowed(false)
        webAdsLayout.setLoadingAllowed(false)
        webAdsLayout.release()
    }

    fun detachAd() {
        attached = false
        // Playback is stopped before the ads are reset.
        updatePlayback()
        webAdsLayout.resetAds()
    }

    /**
     * Set the visibility of the parent recycler view.
     *
     * @param visible whether or not the parent recycler view is visible.
     */
    fun setParentVisible(visible: Boolean) {
        this.parentVisible = visible
        updatePlayback()
    }

    /**
     * Controls whether or not the ads can load new ads.
     */
    fun setLoadingEnabled(loadingEnabled: Boolean) {
        this.loadingEnabled = loadingEnabled
        updatePlayback()
    }

    /**
     * Helper method to update [webAdsLayout] playback, calculating the correct visibility
     * whether or not playback and loading should occur.
     */
    private fun updatePlayback() {
        // Playback needs attached and a visible parent, and loading also needs loadingEnabled. For
        // example, attached, visible and loading disabled lets current ads play but loads none.
        val shouldPlay = attached && parentVisible
        webAdsLayout.setPlaybackAllowed(shouldPlay)
        webAdsLayout.setLoadingAllowed(shouldPlay && loadingEnabled)
    }

}
