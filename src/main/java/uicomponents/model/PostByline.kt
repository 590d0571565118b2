/*
 * Gson reads a byline's type, its name and a nested PostAuthor, and absent keys give null.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class PostByline(
    @SerializedName("type")
    val type: String?,
    @SerializedName("author")
    val author: PostAuthor?,
    @SerializedName("name")
    val name: String?
)
