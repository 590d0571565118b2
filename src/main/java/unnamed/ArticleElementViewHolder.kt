package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import uicomponents.model.article.ArticleElement

/**
 * Base of the article list's holders: bind hands the element on to onBindArticleElement, and the
 * adapter reports attaching, detaching and recycling.
 */
abstract class ArticleElementViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    open fun bind(item: ArticleElement) = onBindArticleElement(item)

    open fun onBindArticleElement(item: ArticleElement) {}

    open fun onAttached() {}

    open fun onDetached() {}

    open fun onRecycled() {}

    open fun onRecyclerAttached(recyclerView: RecyclerView) {}

    open fun onRecyclerDetached(recyclerView: RecyclerView) {}
}
