/*
 * Builds homepage feed ad requests: two news-feed variants and two custom native variants. Each
 * method composes its ad unit path from the shared DFP config and, when a section is given,
 * appends the section title. The interface overrides get targeting from buildPageParams with the
 * page fixed to "home". The WithParams variants pass caller-supplied params through
 * stringifyParams instead. News-feed sizes come from getAdSizes with the injected device info.
 * Every ad gets an empty id, the brand base URL as content URL and nuid as publisher provided id.
 */
package unnamed

import uicomponents.common.dependencies.DeviceInfo
import uicomponents.core.UiComponents
import uicomponents.homepage.ads.HomepageAdElementFactory
import uicomponents.model.AdConfig
import uicomponents.model.ads.CustomNativeFeedAd
import uicomponents.model.ads.NewsFeedAd
import uicomponents.model.topstories.ChapterType

class HomepageAdFactory(private val deviceInfo: DeviceInfo) : AdRequestBuilder(),
    HomepageAdElementFactory {

    override fun createNewsFeedAd(
        adConfig: AdConfig,
        sectionType: ChapterType?,
        position: Int,
        nuid: String,
    ): NewsFeedAd {
        // With baseUnitId "123", appBrand "brand" and a section titled "sport", this gives
        // "/123/brand/sport". A null section stops at "/123/brand".
        val adUnitId = if (sectionType == null) {
            "/${UiComponents.uicConfig.dfp.baseUnitId}/${UiComponents.uicConfig.dfp.appBrand}"
        } else {
            "/${UiComponents.uicConfig.dfp.baseUnitId}/${UiComponents.uicConfig.dfp.appBrand}/${sectionType.title}"
        }
        // The page name is "home" whatever the section, so section pages reached through this
        // method share the same page targeting.
        val params = buildPageParams("home", position, nuid)
        return NewsFeedAd(
            id = "",
            adSizes = getAdSizes(deviceInfo, adConfig),
            adUnitId = adUnitId,
            targetingParams = params,
            contentUrl = UiComponents.uicConfig.brandBaseUrl,
            publisherProvidedId = nuid
        )
    }

    override fun createCustomNativeFeedAd(
        sectionType: ChapterType?,
        position: Int,
        nuid: String,
        maxAds: Int
    ): CustomNativeFeedAd {
        val adUnitId = if (sectionType == null) {
            "/${UiComponents.uicConfig.dfp.baseUnitId}/${UiComponents.uicConfig.dfp.appBrand}"
        } else {
            "/${UiComponents.uicConfig.dfp.baseUnitId}/${UiComponents.uicConfig.dfp.appBrand}/${sectionType.title}"
        }
        // The same path rule as createNewsFeedAd applies, so both ad kinds for one section use the
        // same ad unit.
        return CustomNativeFeedAd(
            id = "",
            adUnitId = adUnitId,
            targetingParams = buildPageParams("home", position, nuid)
                .mapValues { it.value as Any },
            contentUrl = UiComponents.uicConfig.brandBaseUrl,
            adsCount = maxAds,
            publisherProvidedId = nuid
        )
    }

    fun createNewsFeedAdWithParams(
        adConfig: AdConfig,
        sectionType: ChapterType?,
        position: Int,
        params: Map<String, Any>,
        nuid: String,
    ): NewsFeedAd {
        val adUnitId = if (sectionType == null) {
            "/${UiComponents.uicConfig.dfp.baseUnitId}/${UiComponents.uicConfig.dfp.appBrand}"
        } else {
            "/${UiComponents.uicConfig.dfp.baseUnitId}/${UiComponents.uicConfig.dfp.appBrand}/${sectionType.title}"
        }
        return NewsFeedAd(
            id = "",
            adSizes = getAdSizes(deviceInfo, adConfig),
            adUnitId = adUnitId,
            targetingParams = stringifyParams(params) as Map<String, Any?>,
            contentUrl = UiComponents.uicConfig.brandBaseUrl,
            publisherProvidedId = nuid
        )
    }

    fun createCustomNativeFeedAdWithParams(
        sectionType: ChapterType?,
        position: Int,
        params: Map<String, Any>,
        nuid: String,
        maxAds: Int
    ): CustomNativeFeedAd {
        val adUnitId = if (sectionType == null) {
            "/${UiComponents.uicConfig.dfp.baseUnitId}/${UiComponents.uicConfig.dfp.appBrand}"
        } else {
            "/${UiComponents.uicConfig.dfp.baseUnitId}/${UiComponents.uicConfig.dfp.appBrand}/${sectionType.title}"
        }
        return CustomNativeFeedAd(
            id = "",
            adUnitId = adUnitId,
            targetingParams = (stringifyParams(params) as Map<String, Any?>).mapValues { it.value as Any },
            contentUrl = UiComponents.uicConfig.brandBaseUrl,
            adsCount = maxAds,
            publisherProvidedId = nuid
        )
    }
}
