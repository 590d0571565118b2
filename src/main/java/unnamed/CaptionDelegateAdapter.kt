/*
 * Each call-out list row is built by the inner holder, which inflates the call-out layout, renders
 * the element's root through a span renderer and sets the border on the last entry. The enabled
 * flag only reaches createSpanRenderer. The URL handler goes to renderLinked on each bind.
 */
package unnamed

import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calbevel.ink.metro.module.article.ui.adapter.ArticleDelegateAdapter
import com.calbevel.ink.metro.module.article.ui.adapter.URLHandlerDelegate
import uicomponents.model.article.ArticleElement
import uicomponents.model.article.CallOutListElement

/**
 * Delegate for CallOutListElement items (view type 24): one list entry of a call-out box; the
 * last entry closes the box with its bottom border.
 */
class CaptionDelegateAdapter(
    private val enabled: Boolean,
    private val urlHandlerDelegate: URLHandlerDelegate
) : ArticleDelegateAdapter<CallOutListElement> {

    override fun createViewHolder(parent: ViewGroup): ArticleElementViewHolder = CallOutListViewHolder(parent)

    /**
     * An inner class, so each holder reads the outer adapter's enabled flag and URL handler
     * without copying them.
     */
    inner class CallOutListViewHolder(parent: ViewGroup) : ArticleElementViewHolder(parent.inflate(R.layout.article_element_call_out)) {
        private val bodyText: TextView = itemView.findViewById(R.id.callOutBodyText)
        private val bottomBorder: View = itemView.findViewById(R.id.callOutBottomBorder)
        // Built once per holder and reused on every bind, so recycled rows don't rebuild it.
        private val spanRenderer = createSpanRenderer(itemView, enabled)

        init {
            // Without this movement method, link spans in the rendered text would not respond to
            // taps.
            bodyText.movementMethod = LinkMovementMethod.getInstance()
        }

        override fun bind(item: ArticleElement) {
            // Throws ClassCastException for any element that is not a CallOutListElement.
            val element = item as CallOutListElement
            bodyText.text = renderLinked(spanRenderer, itemView, element.root, urlHandlerDelegate)
            // Both branches are needed because holders are recycled: a row that was last once
            // would otherwise keep its border when it is rebound to a middle entry.
            bottomBorder.visibility = if (element.isLastItem) View.VISIBLE else View.GONE
        }
    }
}
