/*
 * Builds a section feed ad from one ad config. Its sizes come from the device and config through
 * AdRequestBuilder, and its targeting falls back to the index page's parameters when no map is
 * passed in.
 */
package unnamed

import uicomponents.article.ads.SectionAdElementFactory
import uicomponents.common.dependencies.DeviceInfo
import uicomponents.core.UiComponents
import uicomponents.model.AdConfig
import uicomponents.model.ads.NewsFeedAd

/**
 * Section feed ads: the unit path ends with the section, and the targeting is the index page's.
 */
class SectionAdElementFactoryImpl(private val deviceInfo: DeviceInfo) : AdRequestBuilder(), SectionAdElementFactory {

    /**
     * Unit path example: base unit 1234, brand news and section sport give /1234/news/sport. A
     * non-null params map replaces the built targeting entirely.
     */
    override fun createSectionAd(
        adConfig: AdConfig,
        section: String,
        subsection: String?,
        position: Int,
        nuid: String,
        params: Map<String, String>?
    ): NewsFeedAd = NewsFeedAd(
        adSizes = getAdSizes(deviceInfo, adConfig),
        adUnitId = "/${UiComponents.uicConfig.dfp.baseUnitId}/${UiComponents.uicConfig.dfp.appBrand}/$section",
        targetingParams = params ?: buildIndexParams(section, subsection, position, nuid),
        contentUrl = UiComponents.uicConfig.brandBaseUrl,
        publisherProvidedId = nuid
    )
}
