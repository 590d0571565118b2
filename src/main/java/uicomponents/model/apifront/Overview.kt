/*
 * A story's optional about text and label.
 */
package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName

data class Overview(
    @SerializedName("about")
    val about: String?,
    @SerializedName("label")
    val label: String?,
)
