/*
 * One published path of a story, with the brand it is published under.
 */
package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName

data class Published(
    @SerializedName("path")
    val path: String,
    @SerializedName("brand")
    val brand: Brand,
)
