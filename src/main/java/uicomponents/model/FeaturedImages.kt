/*
 * Image variants for each aspect ratio, parsed by Gson and stored by Room as embedded columns.
 */
package uicomponents.model

import androidx.room.Embedded
import com.google.gson.annotations.SerializedName

data class FeaturedImages (

    @Embedded(prefix = "landscape16x9_")
    @SerializedName("landscape16x9") var landscape16x9: ImageAsset? = null,
    @Embedded(prefix = "landscape3x2_")
    @SerializedName("landscape3x2") var landscape3x2: ImageAsset? = null,
    @Embedded(prefix = "portrait2x3_")
    @SerializedName("portrait2x3") var portrait2x3: ImageAsset? = null,
    @Embedded(prefix = "square1x1_")
    @SerializedName("square1x1") var square1x1: ImageAsset? = null
)
