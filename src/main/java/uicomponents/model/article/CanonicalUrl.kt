/*
 * Gson-mapped pair of brand and path, read from matching JSON keys.
 */
package uicomponents.model.article

import com.google.gson.annotations.SerializedName

data class CanonicalUrl(
    @SerializedName("brand") val brand: String,
    @SerializedName("path") val path: String
)
