/*
 * Describes one rendition of a story image: the media id, rendition type, mime type and crop.
 */
package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName

data class ImageRendition(
    @SerializedName("mediaId")
    val mediaId: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("crop")
    val crop: Crop?,
    @SerializedName("mimeType")
    val mimeType: String?,
)

/**
 * Each crop value is optional; width, offsetX, offsetY and zoom mirror the crop fields of
 * ImageAssetData.
 */
data class Crop(
    @SerializedName("width")
    val width: Int?,
    @SerializedName("offsetX")
    val offsetX: Int?,
    @SerializedName("offsetY")
    val offsetY: Int?,
    @SerializedName("zoom")
    val zoom: Double?,
)
