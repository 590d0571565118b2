/*
 * Builds the article elements that come from outside the body HTML: resource elements through the
 * registered factories, author cards, a joined sources line and an optional branding element. Each
 * method works only on its own argument and keeps no state.
 */
package uicomponents.article.model

import javax.inject.Inject

import uicomponents.model.article.Article
import uicomponents.model.article.ArticleElement
import uicomponents.model.article.AuthorElement
import uicomponents.model.article.BrandingElement
import uicomponents.model.article.Participants
import uicomponents.model.article.Placeholder
import uicomponents.model.article.Sources
import uicomponents.model.article.SourcesElement

import unnamed.R

class ArticleElementsProviderImpl @Inject constructor(
    private val elementFactoryProvider: ElementFactoryProvider
) : ArticleElementsProvider {

    /**
     * Placeholders with no factory for their type, or whose factory gives null, are dropped.
     */
    override fun getArticleElementsFrom(resources: List<Placeholder>): List<ArticleElement> =
        resources.mapNotNull { placeholder ->
            elementFactoryProvider.getFactory(placeholder.type)?.create(placeholder)
        }

    /**
     * Authors with a blank bio or name are left out, but both flags are measured on the full
     * author list before that filtering, and the woodcut id is kept only for a sole author whose
     * id is not blank.
     */
    override fun getAuthorElementsFrom(participants: Participants?): List<AuthorElement> =
        participants?.authors.orEmpty().filter { !it.bio.isBlank() }
            .filter { !it.name.isBlank() }
            .map {
                AuthorElement(
                    author = it,
                    isSingleAuthor = participants?.authors?.size == 1,
                    isFirstAuthor = it == participants?.authors?.getOrNull(0),
                    woodcutId = it.featuredImages?.woodcut?.data?.id.takeIf {
                        participants?.authors?.size == 1 && !it.isNullOrBlank()
                    }
                )
            }

    override fun getSourcesElementFrom(sources: List<Sources>): SourcesElement {
        val filteredSources = listOf(
            "afr", "afr-contributor", "fairfax-media-australia", "fairfax-contributor",
            "sponsored-content", "the-new-york-times"
        )
        // Sources whose id is in the excluded list are dropped and the remaining names are joined
        // with a comma and space.
        val sourceNames = sources.filter { !filteredSources.contains(it.id) }
            .joinToString { it.name }
        // Replace the last ", " separator with " and "
        val lastCommaIndex = sourceNames.lastIndexOf(",")
        return SourcesElement(
            sourceNames = if (lastCommaIndex != -1) {
                // The range covers the last comma and the space after it, so A, B, C becomes A, B
                // and C; a single name has no comma and is returned unchanged.
                sourceNames.replaceRange(lastCommaIndex..lastCommaIndex + 1, " and ")
            } else sourceNames
        )
    }

    /**
     * The nullable equals makes an article with no categories give null; only a first category of
     * property, in any letter case, gets the banner.
     */
    override fun getBrandingElementFrom(article: Article): BrandingElement? =
        if (article.categories.firstOrNull().equals("property", ignoreCase = true)) {
            BrandingElement(article, R.drawable.domain_banner_logo)
        } else null
}
