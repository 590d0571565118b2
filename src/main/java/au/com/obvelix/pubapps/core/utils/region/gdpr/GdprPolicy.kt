package au.com.obvelix.pubapps.core.utils.region.gdpr

import android.content.Context
import au.com.obvelix.pubapps.core.utils.region.RegionDetector
import unnamed.GdprPolicyImpl

/**
 * Decides whether GDPR applies to the detected region.
 */
public interface GdprPolicy {
    /**
     * True when the detected region falls within the fetched GDPR regions.
     */
    public fun isApplicable(): Boolean

    public companion object {
        /**
         * Wires the default detector and fetcher; tests can inject their own through createWith.
         */
        public fun create(context: Context): GdprPolicy = createDefault(context)

        /** Default factory; public entry point is [create]. */
        internal fun createDefault(context: Context): GdprPolicy =
            createWith(
                RegionDetector.create(context),
                GdprRegionsFetcher.create(context)
            )

        /** Creates a policy from the given detector and fetcher. */
        internal fun createWith(
            detector: RegionDetector,
            fetcher: GdprRegionsFetcher
        ): GdprPolicy = GdprPolicyImpl(detector, fetcher)
    }
}
