/*
 * Article delegate that inflates the partner-reads layout. It shows the element's story headline
 * as plain text and the story body as html.
 */
package unnamed

import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.calbevel.ink.metro.module.article.model.PartnerReadsElement
import com.calbevel.ink.metro.module.article.ui.adapter.ArticleDelegateAdapter
import uicomponents.model.article.ArticleElement

/**
 * Delegate for PartnerReadsElement items (view type 103): the partner's story headline and body.
 */
class HomeDelegateAdapter(
    private val lifecycleOwner: LifecycleOwner
) : ArticleDelegateAdapter<PartnerReadsElement> {

    override fun createViewHolder(parent: ViewGroup): ArticleElementViewHolder = PartnerReadsViewHolder(parent)

    /**
     * The holder is nested rather than inner, so it keeps no reference to the adapter. Its two
     * text views are looked up once per holder, not on each bind.
     */
    class PartnerReadsViewHolder(parent: ViewGroup) : ArticleElementViewHolder(parent.inflate(R.layout.article_element_partner_reads)) {
        private val headlineText: TextView = itemView.findViewById(R.id.partnerReadsHeadlineText)
        private val bodyText: TextView = itemView.findViewById(R.id.partnerReadsBodyText)

        override fun bind(item: ArticleElement) {
            val story = (item as PartnerReadsElement).story
            headlineText.text = story.headline
            // The body string goes through toSpannedHtml, so its markup shows as styled text.
            bodyText.text = story.body.toSpannedHtml()
        }
    }
}
