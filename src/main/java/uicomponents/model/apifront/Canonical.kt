/*
 * A story's canonical path together with the brand it belongs to.
 */
package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName

data class Canonical(
    @SerializedName("path")
    val path: String,
    @SerializedName("brand")
    val brand: Brand,
)
