package au.com.obvelix.pubapps.ads.content

import kotlinx.coroutines.flow.Flow
import unnamed.Ad2
import unnamed.AuthResult
import unnamed.CustomNativeAdProvider

/**
 * Only loadAd has to be implemented. The request, load and click hooks default to doing nothing.
 */
interface ContentAds {
    companion object {
        /**
         * Creates the default implementation.
         */
        fun create(): ContentAds = CustomNativeAdProvider()
    }

    /**
     * Called when an ad is requested.
     */
    fun onAdRequested(params: Ad2.AdParams) {}

    /**
     * Loads the ad for [params].
     */
    fun loadAd(params: Ad2.AdParams): Flow<AuthResult<List<Ad2>>>

    /**
     * Called when an ad has loaded.
     */
    fun onAdLoaded(ad: Ad2) {}

    /**
     * Called when an ad is clicked.
     */
    fun onAdClicked(ad: Ad2) {}
}
