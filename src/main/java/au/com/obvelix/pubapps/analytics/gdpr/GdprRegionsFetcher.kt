package au.com.obvelix.pubapps.analytics.gdpr

import au.com.obvelix.pubapps.analytics.gdpr.model.RegionInfo

/**
 * Fetches the forbidden regions descriptor used to decide whether GDPR restrictions
 * must be applied.
 */
public fun interface GdprRegionsFetcher {
    /**
     * Completion receives null when the regions could not be loaded.
     */
    public fun loadRegions(completion: (List<RegionInfo>?) -> Unit)

    public companion object Factory2 {
        public fun create(): GdprRegionsFetcher = AssetsRegionsFetcher()
    }
}
