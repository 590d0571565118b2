package unnamed

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import au.com.obvelix.pubapps.ads.web.WebAdsLayout
import com.calbevel.ink.metro.module.ads.WebViewAdConfig
import uicomponents.model.ads.NewsFeedAd

class WebViewAdHolder(parent: ViewGroup, private val config : WebViewAdConfig, lifecycleOwner: LifecycleOwner) : RecyclerView.ViewHolder(WebAdsLayout(AdContextWrapper.wrap(parent.context))) {

    private val adView
        get() = itemView as WebAdsLayout

    init{
        adView.playbackAllowed = false
        adView.loadingAllowed = false
        adView.observeLifecycle(lifecycleOwner)
    }

    fun bindAd(item: NewsFeedAd){
        val adModel = item.toWebAdModel(config.webviewDivName)
        adView.loadAds(adModel)
    }

    fun pause() {
        adView.playbackAllowed = false
        adView.loadingAllowed = false
        adView.release()
    }

    fun release() {
        adView.playbackAllowed = false
        adView.loadingAllowed = false
        adView.resetAds()
    }

    fun resume() {
        adView.playbackAllowed = true
        adView.loadingAllowed = true
    }

    fun disablePlayback() {
        adView.playbackAllowed = false
        adView.loadingAllowed = false
    }

}
