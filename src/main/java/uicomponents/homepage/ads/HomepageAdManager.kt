/*
 * Declares the two ad builders of the home feed: a custom native ad for a width, and a feed
 * display ad.
 */
package uicomponents.homepage.ads

import uicomponents.model.AdUnit
import uicomponents.model.SectionAsset
import uicomponents.model.ads.CustomNativeFeedAd
import uicomponents.model.ads.NewsFeedAd

/**
 * Builds the ad items of the homepage feed.
 */
interface HomepageAdManager {
    fun customNativeFeedAd(nuid: String, width: Int): CustomNativeFeedAd

    /**
     * May return null, so callers must handle the case of no ad.
     */
    fun newsFeedAd(
        adUnit: AdUnit?,
        feedList: MutableList<Any>,
        sectionAsset: SectionAsset,
        targetLayout: String,
        nuid: String,
    ): NewsFeedAd?
}
