package uicomponents.article.model

import uicomponents.model.article.ArticleElement
import uicomponents.model.article.Placeholder

/**
 * Splits an article body into its elements, resolving the body placeholders.
 */
interface BodyTokenizer {
    fun tokenize(body: String, bodyPlaceholderMap: Map<String, Placeholder>?): List<ArticleElement>
}
