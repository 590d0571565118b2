/*
 * Gson-mapped canonical URL as a brand name and a path string.
 */
package au.com.obvelix.pubapps.article.data.asset.remote.dto

import com.google.gson.annotations.SerializedName

data class CanonicalUrl(
    @SerializedName("brand")
    val brand: String,
    @SerializedName("path")
    val path: String,
)
