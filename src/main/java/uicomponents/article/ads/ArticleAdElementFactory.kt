/*
 * Builds an InlineAd for one position in an article from the ad config, either from a nuid, an
 * optional collection id and extras, or from a ready parameter map whose values may be null.
 */
package uicomponents.article.ads

import uicomponents.model.AdConfig
import uicomponents.model.ads.InlineAd
import uicomponents.model.article.Article

interface ArticleAdElementFactory {
    fun createInlineAd(
        adConfig: AdConfig,
        article: Article,
        position: Int,
        nuid: String,
        collectionId: String?,
        extras: Map<String, String>?
    ): InlineAd

    fun createInlineAdWithParams(
        adConfig: AdConfig,
        article: Article,
        position: Int,
        params: Map<String, String?>,
        nuid: String
    ): InlineAd
}
