/*
 * Cell dimensions for a placement, read from the JSON height and width keys.
 */
package uicomponents.model.storifyme

import com.google.gson.annotations.SerializedName

data class Cell(
    @SerializedName("height") val height: Int,
    @SerializedName("width") val width: Int
)
