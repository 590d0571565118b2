package uicomponents.article.model

import uicomponents.model.article.Article
import uicomponents.model.article.ArticleElement

/**
 * Turns an article into the elements the article screen shows.
 */
interface ArticleParser {
    fun parse(article: Article): List<ArticleElement>
}
