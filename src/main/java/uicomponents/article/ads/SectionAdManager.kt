package uicomponents.article.ads

import uicomponents.model.AdUnit
import uicomponents.model.ads.NewsFeedAd

/**
 * Builds the ads of a section's feed from the ad unit of the config.
 */
interface SectionAdManager {
    /**
     * The ad for the index-th ad slot of the section (0 based), or null when the unit has no config
     * for it.
     */
    fun sectionAd(adUnit: AdUnit?, section: String, subsection: String?, index: Int, nuid: String): NewsFeedAd?
}
