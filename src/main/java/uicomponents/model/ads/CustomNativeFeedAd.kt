/*
 * Native feed ad with an empty size list, whose id and adsCount are ignored by inherited equality.
 */
package uicomponents.model.ads

class CustomNativeFeedAd(
    val id: String = "",
    adUnitId: String,
    targetingParams: Map<String, Any?>,
    contentUrl: String,
    publisherProvidedId: String,
    val adsCount: Int = 1
) : Ad(emptyList(), adUnitId, targetingParams, contentUrl, publisherProvidedId)
