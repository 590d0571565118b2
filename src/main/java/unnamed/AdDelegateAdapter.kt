package unnamed

import android.view.ViewGroup
import au.com.obvelix.pubapps.article.ui.component.view.video.VideoView
import com.calbevel.ink.metro.module.article.ui.adapter.ArticleDelegateAdapter
import uicomponents.model.article.BrightCoveVideo

/**
 * Delegate for BrightCoveVideo items (view type 8). It holds the article's video ad tag and hands
 * it to every video it shows as their preroll.
 */
class AdDelegateAdapter : ArticleDelegateAdapter<BrightCoveVideo>, VideoView.AdsTagProvider {
    private var ad: String? = null

    fun setAd(ad: String?) {
        this.ad = ad
    }

    override fun tagUrl(vid: String?): String? = ad

    override fun createViewHolder(parent: ViewGroup): ArticleElementViewHolder =
        VideoViewHolder(parent.inflate(R.layout.article_element_brightcove_video), this)
}
