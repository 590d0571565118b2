package unnamed

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.calbevel.ink.metro.module.article.ui.adapter.ArticleDelegateAdapter
import uicomponents.model.ads.InlineAd

/**
 * Delegate for inline ads (view type 12) in preview or with web ads turned off: each ad is a
 * Mobile Ads banner ([ArticleAdViewHolder]) whose place takes no room until an ad loads.
 */
class EmptyAdDelegateAdapter(
    private val lifecycleOwner: LifecycleOwner
) : ArticleDelegateAdapter<InlineAd> {

    override fun createViewHolder(parent: ViewGroup): ArticleElementViewHolder = ArticleAdViewHolder(parent, lifecycleOwner)
}
