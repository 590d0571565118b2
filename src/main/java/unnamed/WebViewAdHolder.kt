/*
 * RecyclerView holder around a WebAdLayout built on a wrapped parent context, which toggles the
 * layout's playback and loading flags. init starts with both flags off and ties the view to the
 * given lifecycle, and only resume turns them back on.
 */
package unnamed

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import au.com.obvelix.pubapps.ads.web.WebAdLayout
import com.calbevel.ink.metro.module.ads.WebViewAdConfig
import uicomponents.model.ads.NewsFeedAd

class NewsFeedWebViewAdViewHolder(parent: ViewGroup, private val config : WebViewAdConfig, lifecycleOwner: LifecycleOwner) : RecyclerView.ViewHolder(WebAdLayout(AdContextWrapper.wrap(parent.context))) {

    private val adView
        get() = itemView as WebAdLayout

    init{
        adView.setPlaybackAllowed(false)
        adView.setLoadingAllowed(false)
        adView.observeLifecycle(lifecycleOwner)
    }

    fun bindAd(item: NewsFeedAd){
        val adModel = item.toWebAd(config.webviewDivName)
        adView.loadAds(adModel)
    }

    /**
     * Same as disablePlayback, but it also calls release on the view, while release() calls
     * resetAds instead.
     */
    fun pause() {
        adView.setPlaybackAllowed(false)
        adView.setLoadingAllowed(false)
        adView.release()
    }

    fun release() {
        adView.setPlaybackAllowed(false)
        adView.setLoadingAllowed(false)
        adView.resetAds()
    }

    fun resume() {
        adView.setPlaybackAllowed(true)
        adView.setLoadingAllowed(true)
    }

    fun disablePlayback() {
        adView.setPlaybackAllowed(false)
        adView.setLoadingAllowed(false)
    }

}
