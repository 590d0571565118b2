/*
 * Gson model for one image rendition, with a derived view that turns its crop metadata into an
 * ImageData.
 */
package au.com.obvelix.pubapps.article.data.asset.remote.dto

import com.google.gson.annotations.SerializedName
import unnamed.ImageData

data class ImageAsset(
    @SerializedName("data")
    val data: ImageAssetData?,

    @SerializedName("url")
    val url: String?
) {
    /**
     * Built again on each read and null when data is absent; fileName and url are not carried into
     * ImageData.
     */
    val imageData: ImageData?
        get() = data?.let {
            ImageData(
                id = it.id,
                aspect = it.aspect,
                cropWidth = it.cropWidth,
                offsetX = it.offsetX,
                offsetY = it.offsetY,
                zoom = it.zoom,
                autoCrop = it.autoCrop,
                mimeType = it.mimeType
            )
        }
}
