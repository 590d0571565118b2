package unnamed

import androidx.recyclerview.widget.DiffUtil
import uicomponents.model.article.ArticleElement
import uicomponents.model.article.WebViewElement

/**
 * Compares the article list before and after an update. Elements are the same when equal; a web
 * view element whose measured height changed is updated with the new height as its payload.
 */
class ArticleDiffCallback(
    private val oldItems: List<ArticleElement>,
    private val newItems: List<ArticleElement>,
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldItems[oldItemPosition] == newItems[newItemPosition]

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        (oldItems[oldItemPosition] as? WebViewElement)?.height == (newItems[newItemPosition] as? WebViewElement)?.height

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? =
        (newItems[newItemPosition] as? WebViewElement)?.height
}
