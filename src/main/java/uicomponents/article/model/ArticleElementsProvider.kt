/*
 * Declares builders for article elements taken from parts of an article other than its body.
 * Resource placeholders give a list of elements, and participants give author elements. Sources
 * give one sources element, and the whole article gives a branding element or null.
 */
package uicomponents.article.model

import uicomponents.model.article.Article
import uicomponents.model.article.ArticleElement
import uicomponents.model.article.AuthorElement
import uicomponents.model.article.BrandingElement
import uicomponents.model.article.Participants
import uicomponents.model.article.Placeholder
import uicomponents.model.article.Sources
import uicomponents.model.article.SourcesElement

/**
 * Builds the elements of an article that do not come from its body.
 */
interface ArticleElementsProvider {
    fun getArticleElementsFrom(resources: List<Placeholder>): List<ArticleElement>

    fun getAuthorElementsFrom(participants: Participants?): List<AuthorElement>

    fun getSourcesElementFrom(sources: List<Sources>): SourcesElement

    fun getBrandingElementFrom(article: Article): BrandingElement?
}
