/*
 * Reads the bundled region catalogue from the app's assets, parses it with Gson and hands its
 * region list to the completion callback, which runs once, inline on the calling thread.
 */
package au.com.obvelix.pubapps.analytics.gdpr

import au.com.obvelix.pubapps.analytics.gdpr.model.RegionInfo
import au.com.obvelix.pubapps.analytics.gdpr.model.Regions
import unnamed.TestAppContextHolder
import unnamed.gson

/**
 * Loads the region catalogue from `forbidden_regions.json` bundled into the apk.
 */
internal class AssetsRegionsFetcher : GdprRegionsFetcher {

    private val assetName = "forbidden_regions.json"

    override fun loadRegions(completion: (List<RegionInfo>?) -> Unit) {
        // With no app context the callback gets null and nothing is read.
        val context = TestAppContextHolder.getAppContext() ?: run {
            completion(null)
            return
        }

        // Failures while opening, reading or parsing the asset become null instead of throwing.
        val regions = runCatching {
            val json = context.assets.open(assetName).bufferedReader().use { it.readText() }
            val regionsWrapper = gson.fromJson(json, Regions::class.java)
            regionsWrapper
        }.getOrNull()

        // A missing regions key also delivers null.
        completion(regions?.regions)
    }
}
