package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.calbevel.ink.metro.module.article.ui.adapter.ArticleDelegateAdapter
import uicomponents.model.ads.InlineAd

/**
 * Delegate for inline ads (view type 12) in preview or with web ads turned off: the ad's place
 * stays empty.
 */
class EmptyAdDelegateAdapter(
    private val lifecycleOwner: LifecycleOwner
) : ArticleDelegateAdapter<InlineAd> {

    override fun createViewHolder(parent: ViewGroup): ArticleElementViewHolder =
        EmptyViewHolder(View(parent.context).apply { layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0) })

    class EmptyViewHolder(itemView: View) : ArticleElementViewHolder(itemView)
}
