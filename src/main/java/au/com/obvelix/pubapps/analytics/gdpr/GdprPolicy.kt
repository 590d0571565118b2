package au.com.obvelix.pubapps.analytics.gdpr

import au.com.obvelix.pubapps.analytics.gdpr.region.RegionDetector
import unnamed.GdprPolicyImpl

/**
 * Determines whether GDPR-style restrictions apply to the current device.
 */
public interface GdprPolicy {

    /**
     * Returns true when analytics should be restricted.
     */
    public fun isRestricted(): Boolean

    public companion object Factory2 {
        /**
         * Pairs the default region detector with the fetcher that reads bundled assets.
         */
        public fun createDefault(): GdprPolicy = create(
            detector = RegionDetector.create(),
            fetcher = GdprRegionsFetcher.create(),
        )

        /**
         * Takes any detector and fetcher, so callers can supply their own implementations.
         */
        public fun create(
            detector: RegionDetector,
            fetcher: GdprRegionsFetcher,
        ): GdprPolicy = GdprPolicyImpl(
            regionDetector = detector,
            regionsFetcher = fetcher,
        )
    }
}
