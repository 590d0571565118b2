/*
 * A story's primary tag and its secondary tags, both optional.
 */
package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName

data class Tags(
    @SerializedName("primary")
    val primary: Tag?,
    @SerializedName("secondary")
    val secondary: List<Tag>?,
)
