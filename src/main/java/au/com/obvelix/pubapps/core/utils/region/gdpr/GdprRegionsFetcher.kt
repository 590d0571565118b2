package au.com.obvelix.pubapps.core.utils.region.gdpr

import android.content.Context
import au.com.obvelix.pubapps.core.utils.region.model.Regions
import unnamed.GdprRegionsFetcherImpl

/**
 * Fetches the GDPR regions.
 * Used by [GdprPolicy] to determine if current region is in GDPR scope.
 */
internal interface GdprRegionsFetcher {

    /**
     * Result arrives through the callback, and it can be null, so callers must handle a missing
     * region list.
     */
    fun fetchRegions(completion: (Regions?) -> Unit)

    companion object Companion {
        // Returns a new fetcher on every call; nothing is cached here.
        fun create(context: Context): GdprRegionsFetcher {
            return GdprRegionsFetcherImpl(context)
        }
    }
}
