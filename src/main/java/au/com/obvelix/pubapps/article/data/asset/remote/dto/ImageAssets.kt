/*
 * Gson model grouping the four optional aspect-ratio renditions of an image, which it maps
 * together into one Images value.
 */
package au.com.obvelix.pubapps.article.data.asset.remote.dto

import com.google.gson.annotations.SerializedName
import unnamed.Images

data class ImageAssets(
    @SerializedName("landscape16x9")
    val landscape16x9: ImageAsset?,

    @SerializedName("landscape3x2")
    val landscape3x2: ImageAsset?,

    @SerializedName("portrait2x3")
    val portrait2x3: ImageAsset?,

    @SerializedName("square1x1")
    val square1x1: ImageAsset?,
) {

    /**
     * Built again on each read; a missing rendition, or one without data, becomes a null slot
     * while the other slots are still filled.
     */
    val images: Images
        get() = Images(
            landscape16x9 = landscape16x9?.imageData,
            landscape3x2 = landscape3x2?.imageData,
            portrait2x3 = portrait2x3?.imageData,
            square1x1 = square1x1?.imageData
        )
}
