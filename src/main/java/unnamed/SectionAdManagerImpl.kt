/*
 * Picks the ad config for a feed slot and drops the reader identifier when tracking is not
 * allowed. When test ads are on, it passes test targeting to the element factory.
 */
package unnamed

import uicomponents.article.ads.SectionAdElementFactory
import uicomponents.article.ads.SectionAdManager
import uicomponents.common.TrackingEligibility
import uicomponents.common.dependencies.BaseAdPolicy
import uicomponents.core.UiComponents
import uicomponents.model.AdUnit
import uicomponents.model.ads.NewsFeedAd

class SectionAdManagerImpl(
    private val adPolicy: BaseAdPolicy,
    private val adElementFactory: SectionAdElementFactory,
    private val trackingEligibility: TrackingEligibility,
) : SectionAdManager {

    override fun sectionAd(adUnit: AdUnit?, section: String, subsection: String?, index: Int, nuid: String): NewsFeedAd? {
        // A missing unit, or an index past the end of its configs, yields no ad rather than an
        // exception.
        val adConfig = adUnit?.configs?.getOrNull(index) ?: return null
        // The identifier is dropped when tracking is not allowed.
        val finalNuid = nuid.takeIf { trackingEligibility.isEligible() } ?: ""
        // Test mode sends only the test key instead of the page targeting.
        val params = if (adPolicy.isTestAdEnabled()) {
            mapOf(UiComponents.uicConfig.testAd.specialKey to adPolicy.testAdValue())
        } else {
            null
        }
        // The factory receives a one-based position: slot index 0 is sent as position 1.
        return adElementFactory.createSectionAd(adConfig, section, subsection, index + 1, finalNuid, params)
    }
}
