/*
 * Width and height of one ad size, read from JSON as integers.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Size(
    @SerializedName("width")
    val width: Int,
    @SerializedName("height")
    val height: Int,
)
