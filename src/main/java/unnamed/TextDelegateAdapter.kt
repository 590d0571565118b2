package unnamed

import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.calbevel.ink.metro.module.article.ui.adapter.ArticleDelegateAdapter
import com.calbevel.ink.metro.module.article.ui.adapter.URLHandlerDelegate
import org.jsoup.nodes.Element
import uicomponents.common.ui.span.InkURLSpan
import uicomponents.model.article.ArticleElement
import uicomponents.model.article.TextElement
import uicomponents.model.article.TextRegion

/**
 * Delegate for TextElement (view type 4) and TextRegion (view type 5) items: the html is rendered
 * into spans, and link taps go to the url handler.
 */
class TextDelegateAdapter(
    private val enabled: Boolean,
    private val urlHandlerDelegate: URLHandlerDelegate
) : ArticleDelegateAdapter<ArticleElement> {

    override fun createViewHolder(parent: ViewGroup): ArticleElementViewHolder = TextViewHolder(parent)

    inner class TextViewHolder(parent: ViewGroup) : ArticleElementViewHolder(parent.inflate(R.layout.article_element_text)) {
        private val textView: TextView = itemView.findViewById(R.id.articleBodyText)
        private val spanRenderer = createSpanRenderer(itemView, enabled)

        init {
            textView.movementMethod = LinkMovementMethod.getInstance()
        }

        override fun bind(item: ArticleElement) {
            val root = when (item) {
                is TextRegion -> item.reparentElements()
                else -> (item as TextElement).root
            }
            textView.text = renderLinked(spanRenderer, itemView, root, urlHandlerDelegate)
        }
    }
}

/**
 * The article body renderer with the article fonts, as the list element delegate builds it.
 */
internal fun createSpanRenderer(itemView: android.view.View, enabled: Boolean): HtmlSpanRenderer {
    val context = itemView.context
    return HtmlSpanRenderer(
        enabled,
        ResourcesCompat.getFont(context, R.font.abril_titling_semi_bold)!!,
        ResourcesCompat.getFont(context, R.font.pt_serif_bold)!!,
        ResourcesCompat.getFont(context, R.font.pt_serif_italic)!!,
        ResourcesCompat.getFont(context, R.font.pt_serif_bold_italic)!!
    )
}

/**
 * Renders the html and routes every link in it to the url handler.
 */
internal fun renderLinked(
    spanRenderer: HtmlSpanRenderer,
    itemView: android.view.View,
    root: Element,
    urlHandlerDelegate: URLHandlerDelegate
): CharSequence {
    val builder = spanRenderer.renderRoot(itemView.context, root)
    for (span in builder.getSpans(0, builder.length, InkURLSpan::class.java)) {
        span.handleClickEvent = urlHandlerDelegate::handleUrl
    }
    return builder
}
