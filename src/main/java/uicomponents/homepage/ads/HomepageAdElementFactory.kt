package uicomponents.homepage.ads

import uicomponents.model.AdConfig
import uicomponents.model.ads.CustomNativeFeedAd
import uicomponents.model.ads.NewsFeedAd
import uicomponents.model.topstories.ChapterType

/**
 * Builds the ads of the home feed: a display ad for a feed position and the custom native ads.
 */
interface HomepageAdElementFactory {
    fun createNewsFeedAd(
        adConfig: AdConfig,
        sectionType: ChapterType?,
        position: Int,
        nuid: String,
    ): NewsFeedAd

    fun createCustomNativeFeedAd(
        sectionType: ChapterType?,
        position: Int,
        nuid: String,
        maxAds: Int
    ): CustomNativeFeedAd
}
