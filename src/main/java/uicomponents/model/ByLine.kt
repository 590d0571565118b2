/*
 * Gson byline with an optional author, type string and name; any of them may be null.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class ByLine(
    @SerializedName("author")
    val author: uicomponents.model.apifront.Author?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("name")
    val name: String?
)
