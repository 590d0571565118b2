package unnamed

import android.util.Size
import au.com.obvelix.pubapps.ads.web.WebAds
import uicomponents.model.ads.Ad

/**
 * The [WebAds] request for this ad: its unit, sizes, page URL, targeting and provider id, with the
 * rich-media container class [divName].
 */
fun Ad.toWebAd(divName: String): WebAds = WebAds(
    id = adUnitId,
    sizes = adSizes.map { Size(it.width, it.height) },
    baseUrl = contentUrl,
    params = targetingParams.mapNotNull { (key, value) -> value?.let { key to it.toString() } }.toMap(),
    providerId = publisherProvidedId,
    divName = divName,
)
