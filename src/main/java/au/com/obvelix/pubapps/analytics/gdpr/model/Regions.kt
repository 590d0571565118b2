/*
 * Wraps the catalogue's top-level regions array, which may be absent and so is nullable.
 */
package au.com.obvelix.pubapps.analytics.gdpr.model

import com.google.gson.annotations.SerializedName

internal data class Regions(
    @SerializedName("regions")
    val regions: List<RegionInfo>?,
)
