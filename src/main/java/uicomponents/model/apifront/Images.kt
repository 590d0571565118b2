/*
 * Holds a story's image in up to four aspect ratios, 16:9, 3:2, 2:3 and 1:1, each optional.
 */
package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName

data class Images(
    @SerializedName("landscape16x9")
    val landscape16x9: ImageRendition?,
    @SerializedName("landscape3x2")
    val landscape3x2: ImageRendition?,
    @SerializedName("portrait2x3")
    val portrait2x3: ImageRendition?,
    @SerializedName("square1x1")
    val square1x1: ImageRendition?,
)
