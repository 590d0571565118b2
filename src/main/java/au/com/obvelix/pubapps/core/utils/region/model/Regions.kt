/*
 * Gson target for the top-level regions array, which may be null.
 */
package au.com.obvelix.pubapps.core.utils.region.model

import com.google.gson.annotations.SerializedName

private const val JSON_REGIONS = "regions"

internal data class Regions(
    @SerializedName(JSON_REGIONS) val regions: List<RegionInfo>?
)
