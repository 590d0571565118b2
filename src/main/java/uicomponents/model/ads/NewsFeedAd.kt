/*
 * Feed ad with explicit sizes and an id defaulting to empty; inherited equality ignores both id
 * and sizes.
 */
package uicomponents.model.ads

import com.google.android.gms.ads.AdSize

class NewsFeedAd(
    val id: String = "",
    adSizes: List<AdSize>,
    adUnitId: String,
    targetingParams: Map<String, Any?>,
    contentUrl: String,
    publisherProvidedId: String
) : Ad(adSizes, adUnitId, targetingParams, contentUrl, publisherProvidedId)
