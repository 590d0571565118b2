/*
 * Gson reads crop JSON into integer offsets and width plus a fractional zoom, and absent keys give
 * null.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class PostCrop(
    @SerializedName("offsetX")
    val offsetX: Int?,
    @SerializedName("offsetY")
    val offsetY: Int?,
    @SerializedName("width")
    val width: Int?,
    @SerializedName("zoom")
    val zoom: Double?
)
