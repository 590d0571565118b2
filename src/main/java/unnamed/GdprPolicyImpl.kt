/*
 * Answers whether the device's time zone falls in one of the GDPR regions, caching the list once
 * the fetcher delivers it.
 */
package unnamed

import au.com.obvelix.pubapps.analytics.gdpr.GdprPolicy
import au.com.obvelix.pubapps.analytics.gdpr.GdprRegionsFetcher
import au.com.obvelix.pubapps.analytics.gdpr.model.RegionInfo
import au.com.obvelix.pubapps.analytics.gdpr.region.RegionDetector

/**
 * Restricted when the device's time zone is one of the fetched regions' time zones.
 */
class GdprPolicyImpl(
    private val regionDetector: RegionDetector,
    private val regionsFetcher: GdprRegionsFetcher,
) : GdprPolicy {

    private var regions: List<RegionInfo>? = null

    override fun isRestricted(): Boolean {
        val known = regions ?: run {
            // If loadRegions calls back at once, the list is used in this call; otherwise regions
            // is still null, this call returns false, and the next call asks the fetcher again.
            regionsFetcher.loadRegions { regions = it }
            regions
        } ?: return false
        val zone = regionDetector.getTimeZone().id
        // A region with a null time-zone list never matches.
        return known.any { region -> region.timezones?.contains(zone) == true }
    }
}
