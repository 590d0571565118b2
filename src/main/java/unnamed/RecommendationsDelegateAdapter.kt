/*
 * Draws call-out paragraphs in an article list. createViewHolder inflates a fresh call-out layout
 * for each holder. Each holder makes one span renderer with the enabled flag and reuses it on
 * every bind. bind fills the title, body and bottom border from a CallOutTextElement.
 */
package unnamed

import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calbevel.ink.metro.module.article.ui.adapter.ArticleDelegateAdapter
import com.calbevel.ink.metro.module.article.ui.adapter.URLHandlerDelegate
import uicomponents.model.article.ArticleElement
import uicomponents.model.article.CallOutTextElement

/**
 * Delegate for CallOutTextElement items (view type 23): a paragraph of a call-out box, under the
 * box's title on its title heading; the last one closes the box with its bottom border.
 */
class RecommendationsDelegateAdapter(
    private val enabled: Boolean,
    private val urlHandlerDelegate: URLHandlerDelegate
) : ArticleDelegateAdapter<CallOutTextElement> {

    override fun createViewHolder(parent: ViewGroup): ArticleElementViewHolder = CallOutTextViewHolder(parent)

    inner class CallOutTextViewHolder(parent: ViewGroup) : ArticleElementViewHolder(parent.inflate(R.layout.article_element_call_out)) {
        private val titleText: TextView = itemView.findViewById(R.id.callOutTitleText)
        private val bodyText: TextView = itemView.findViewById(R.id.callOutBodyText)
        private val bottomBorder: View = itemView.findViewById(R.id.callOutBottomBorder)
        private val spanRenderer = createSpanRenderer(itemView, enabled)

        init {
            // Link spans in the body only react to taps with this movement method set. It is set
            // once here, not on each bind.
            bodyText.movementMethod = LinkMovementMethod.getInstance()
        }

        override fun bind(item: ArticleElement) {
            // The cast assumes only CallOutTextElement items reach this holder; any other element
            // throws ClassCastException.
            val element = item as CallOutTextElement
            titleText.text = element.title
            // Both visibilities are set on every bind because holders are recycled. GONE also
            // removes the hidden view's space.
            titleText.visibility = if (element.isTitle) View.VISIBLE else View.GONE
            // The element's root is turned into styled text by the holder's span renderer, with
            // link taps passed to urlHandlerDelegate.
            bodyText.text = renderLinked(spanRenderer, itemView, element.root, urlHandlerDelegate)
            bottomBorder.visibility = if (element.isLastItem) View.VISIBLE else View.GONE
        }
    }
}
