/*
 * One byline entry: its type, a display name and the author it may point to.
 */
package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName

data class Byline(
    @SerializedName("type")
    val type: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("author")
    val author: Author?,
)
