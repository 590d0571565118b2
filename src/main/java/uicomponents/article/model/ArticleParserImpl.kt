/*
 * Assembles the full element list for an article. Body tokens, resource elements and author cards
 * are built first because the metadata element is created from the resource and author elements.
 * The result is ordered as branding if present, then metadata, resources, body tokens and authors.
 */
package uicomponents.article.model

import javax.inject.Inject

import uicomponents.model.article.Article
import uicomponents.model.article.ArticleElement
import uicomponents.model.article.AuthorElement
import uicomponents.model.article.BrandingElement
import uicomponents.model.article.Metadata

class ArticleParserImpl @Inject constructor(
    private val tokenizer: BodyTokenizer,
    private val metadataFactory: MetadataFactory,
    private val articleElementsProvider: ArticleElementsProvider
) : ArticleParser {

    override fun parse(article: Article): List<ArticleElement> {
        // Body placeholders are resolved from the asset's own placeholder map, separate from
        // article.resources.
        val tokenizedBody = tokenizer.tokenize(
            body = article.asset.body,
            bodyPlaceholderMap = article.asset.bodyPlaceholders
        )
        val articleElements = articleElementsProvider.getArticleElementsFrom(
            resources = article.resources
        )
        val authorElements = articleElementsProvider.getAuthorElementsFrom(
            participants = article.participants
        )

        val metadata = metadataFactory.create(
            article = article,
            resourcesElements = articleElements,
            authors = authorElements
        )

        val brandingElement = articleElementsProvider.getBrandingElementFrom(
            article = article
        )

        return buildList {
            brandingElement?.let { add(it) }
            add(metadata)
            addAll(articleElements)
            addAll(tokenizedBody)
            addAll(authorElements)
        }
    }

}
