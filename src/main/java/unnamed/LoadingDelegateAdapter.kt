/*
 * Shows Quote article elements. createViewHolder builds a QuoteViewHolder on the parent, which
 * finds its two text views once. bind then casts each element to Quote, renders the quote text as
 * HTML, and sets the byline.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calbevel.ink.metro.module.article.ui.adapter.ArticleDelegateAdapter
import uicomponents.model.article.ArticleElement
import uicomponents.model.article.Quote

/**
 * Delegate for Quote items (view type 20): the pull quote and, when there is one, its byline.
 */
class LoadingDelegateAdapter : ArticleDelegateAdapter<Quote> {

    override fun createViewHolder(parent: ViewGroup): ArticleElementViewHolder = QuoteViewHolder(parent)

    class QuoteViewHolder(parent: ViewGroup) : ArticleElementViewHolder(parent.inflate(R.layout.article_element_quote)) {
        private val quoteText: TextView = itemView.findViewById(R.id.quoteText)
        private val bylineText: TextView = itemView.findViewById(R.id.quoteBylineText)

        override fun bind(item: ArticleElement) {
            // The cast throws for any other element type, so only Quote items may reach this
            // holder.
            val quote = item as Quote
            quoteText.text = quote.quote.toSpannedHtml()
            bylineText.text = quote.quoteByline
            // isBlank treats empty and whitespace-only bylines alike: "  " hides the view. GONE
            // frees its space in the layout.
            bylineText.visibility = if (quote.quoteByline.isBlank()) View.GONE else View.VISIBLE
        }
    }
}
