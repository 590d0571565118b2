package uicomponents.article.model

import uicomponents.model.article.ArticleElement
import uicomponents.model.article.Placeholder

/**
 * Builds the article element for one placeholder of the article body; null when it cannot.
 */
interface ElementFactory<out T : ArticleElement> {
    fun create(placeholder: Placeholder): T?
}
