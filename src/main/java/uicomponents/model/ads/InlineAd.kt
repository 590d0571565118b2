/*
 * Ad that is also an article element, so it can appear among an article's elements alongside
 * non-ad content.
 */
package uicomponents.model.ads

import com.google.android.gms.ads.AdSize

import uicomponents.model.article.ArticleElement

class InlineAd(
    adSizes: List<AdSize>,
    adUnitId: String,
    targetingParams: Map<String, Any?>,
    contentUrl: String,
    publisherProvidedId: String
) : Ad(adSizes, adUnitId, targetingParams, contentUrl, publisherProvidedId), ArticleElement {
    /**
     * The same constant for every inline ad, whatever its sizes or targeting.
     */
    override val viewType: Int
        get() = 12
}
