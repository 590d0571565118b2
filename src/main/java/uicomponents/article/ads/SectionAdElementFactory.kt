package uicomponents.article.ads

import uicomponents.model.AdConfig
import uicomponents.model.ads.NewsFeedAd

/**
 * Builds the ad of a section's feed at a given position.
 */
interface SectionAdElementFactory {
    fun createSectionAd(
        adConfig: AdConfig,
        section: String,
        subsection: String?,
        position: Int,
        nuid: String,
        params: Map<String, String>? = null
    ): NewsFeedAd
}
