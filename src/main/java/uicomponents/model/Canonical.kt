/*
 * Canonical reference made of a path and a brand, both nullable.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Canonical(
    @SerializedName("path")
    val path: String?,
    @SerializedName("brand")
    val brand: String?
)
