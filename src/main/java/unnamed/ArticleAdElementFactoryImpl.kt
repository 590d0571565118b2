/*
 * Builds inline ad elements for an article. createInlineAd takes the article targeting from
 * buildArticleParams, overlays any extras, and hands the map to createInlineAdWithParams. Callers
 * with their own targeting map can call createInlineAdWithParams directly. Ad sizes come from the
 * device info and ad config, and the unit id comes from buildUrlPath.
 */
package unnamed

import uicomponents.article.ads.ArticleAdElementFactory
import uicomponents.common.dependencies.DeviceInfo
import uicomponents.core.UiComponents
import uicomponents.model.AdConfig
import uicomponents.model.ads.InlineAd
import uicomponents.model.article.Article

/**
 * Inline article ads: the unit path follows the article's categories and primary tag, and the
 * targeting is the article page's.
 */
class ArticleAdElementFactoryImpl(private val deviceInfo: DeviceInfo) : AdRequestBuilder(), ArticleAdElementFactory {

    override fun createInlineAd(
        adConfig: AdConfig,
        article: Article,
        position: Int,
        nuid: String,
        collectionId: String?,
        extras: Map<String, String>?
    ): InlineAd {
        val params = buildArticleParams(article, position, nuid, collectionId) as MutableMap<String, String?>
        // Extras are put last, so on a shared key they replace the article's value.
        extras?.let { params.putAll(it) }
        return createInlineAdWithParams(adConfig, article, position, params, nuid)
    }

    /**
     * A missing canonical path leaves the content url as the brand base url alone.
     */
    override fun createInlineAdWithParams(
        adConfig: AdConfig,
        article: Article,
        position: Int,
        params: Map<String, String?>,
        nuid: String
    ): InlineAd = InlineAd(
        adSizes = getAdSizes(deviceInfo, adConfig),
        adUnitId = buildUrlPath(article),
        targetingParams = params,
        contentUrl = UiComponents.uicConfig.brandBaseUrl + (article.urls?.canonical?.path ?: ""),
        publisherProvidedId = nuid
    )
}
