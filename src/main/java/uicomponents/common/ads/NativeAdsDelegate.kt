/*
 * Contract for loading a set count of native ads for one ad unit, delivered as a list through a
 * callback.
 */
package uicomponents.common.ads

import uicomponents.model.ads.Ad

interface NativeAdsDelegate {
    data class Params(
            val adsCount: Int,
            val adUnitId: String,
            val targeting: Map<*, *>?,
            val contentUrl: String,
            val providedId: String,
    )

    fun loadAds(params: Params, onAdsLoaded: (List<Ad>) -> Unit)
}
