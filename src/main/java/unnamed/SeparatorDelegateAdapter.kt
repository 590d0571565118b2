/*
 * Inflates the author element layout and fills in the name, title and bio. It hides the title and
 * the bio when they are blank, so no empty line takes up space.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calbevel.ink.metro.module.article.ui.adapter.ArticleDelegateAdapter
import uicomponents.model.article.ArticleElement
import uicomponents.model.article.AuthorElement

/**
 * Delegate for AuthorElement items (view type 17), shown after the body: the author's name, title
 * and bio.
 */
class SeparatorDelegateAdapter : ArticleDelegateAdapter<AuthorElement> {

    override fun createViewHolder(parent: ViewGroup): ArticleElementViewHolder = AuthorViewHolder(parent)

    class AuthorViewHolder(parent: ViewGroup) : ArticleElementViewHolder(parent.inflate(R.layout.article_element_author)) {
        private val nameText: TextView = itemView.findViewById(R.id.authorNameText)
        private val titleText: TextView = itemView.findViewById(R.id.authorTitleText)
        private val bioText: TextView = itemView.findViewById(R.id.authorBioText)

        override fun bind(item: ArticleElement) {
            // The cast throws ClassCastException if this holder is given any element other than an
            // AuthorElement.
            val author = (item as AuthorElement).author
            nameText.text = author.name
            titleText.text = author.title
            titleText.visibility = if (author.title.isBlank()) View.GONE else View.VISIBLE
            // The bio goes through toSpannedHtml before it is shown, while the blank check below
            // tests the raw bio string.
            bioText.text = author.bio.toSpannedHtml()
            bioText.visibility = if (author.bio.isBlank()) View.GONE else View.VISIBLE
        }
    }
}
