/*
 * A named layout with a label and the most items it can hold, maxCount.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Layout(
    @SerializedName("label")
    val label: String?,
    @SerializedName("maxCount")
    val maxCount: Int,
    @SerializedName("name")
    val name: String?,
)
