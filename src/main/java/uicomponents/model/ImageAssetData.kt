package uicomponents.model

import com.google.gson.annotations.SerializedName

/**
 * One image of an asset: its media id and how it is cropped.
 */
data class ImageAssetData(
    @SerializedName("id")
    val mediaId: String?,
    @SerializedName("fileName")
    val fileName: String?,
    @SerializedName("aspect")
    val aspectRatio: Double?,
    @SerializedName("cropWidth")
    val cropWidth: Int?,
    @SerializedName("offsetX")
    val cropOffsetX: Int?,
    @SerializedName("offsetY")
    val cropOffsetY: Int?,
    @SerializedName("zoom")
    val cropZoom: Double?,
    @SerializedName("autoCrop")
    val autoCrop: Boolean?,
    @SerializedName("mimeType")
    val format: String?,
)
