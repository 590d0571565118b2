package unnamed

import android.view.ViewGroup
import com.calbevel.ink.metro.module.article.model.DomainDreamHomeElement
import com.calbevel.ink.metro.module.article.ui.adapter.ArticleDelegateAdapter
import com.calbevel.ink.metro.module.article.ui.adapter.EmbedViewHolderDelegate

/**
 * Delegate for DomainDreamHomeElement items (view type 102); links tapped in the strip open
 * through the embed delegate.
 */
class DomainDreamHomeDelegateAdapter(
    private val delegate: EmbedViewHolderDelegate
) : ArticleDelegateAdapter<DomainDreamHomeElement> {

    override fun createViewHolder(parent: ViewGroup): ArticleElementViewHolder =
        DomainDreamHomeViewHolder(parent) { url -> delegate.openLink(url as String) }
}
