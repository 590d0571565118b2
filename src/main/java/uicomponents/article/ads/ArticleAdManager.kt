/*
 * Produces the article's element list with ads placed among the given elements, driven by the ad
 * unit and nuid.
 */
package uicomponents.article.ads

import uicomponents.model.AdUnit
import uicomponents.model.article.Article
import uicomponents.model.article.ArticleElement

/**
 * Inserts ads into a list of ArticleElements
 */
interface ArticleAdManager {
    /**
     * collectionId and extras default to null, so callers can pass only the first four arguments.
     */
    fun insertAds(
        adUnit: AdUnit,
        article: Article,
        articleElements: List<ArticleElement>,
        nuid: String,
        collectionId: String? = null,
        extras: Map<String, String?>? = null,
    ): List<ArticleElement>
}
