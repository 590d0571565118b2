/*
 * Gson model of one image's crop metadata, where every field is nullable and ImageAsset copies all
 * but fileName into ImageData.
 */
package au.com.obvelix.pubapps.article.data.asset.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Only mimeType has a default, so Kotlin callers may leave it out.
 */
data class ImageAssetData(
    @SerializedName("id")
    val id: String?,

    @SerializedName("fileName")
    val fileName: String?,

    @SerializedName("aspect")
    val aspect: Double?,

    @SerializedName("cropWidth")
    val cropWidth: Int?,

    @SerializedName("offsetX")
    val offsetX: Int?,

    @SerializedName("offsetY")
    val offsetY: Int?,

    @SerializedName("zoom")
    val zoom: Double?,

    @SerializedName("autoCrop")
    val autoCrop: Boolean?,

    @SerializedName("mimeType")
    val mimeType: String? = null,
)
