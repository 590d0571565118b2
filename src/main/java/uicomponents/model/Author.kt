/*
 * An author as the JSON describes it; only name has no default, so only it must be given when
 * building one in code.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Author(
    @SerializedName("name")
    val name: String?,
    @SerializedName("firstName")
    val firstName: String? = null,
    @SerializedName("lastName")
    val lastName: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("featuredImages")
    val featuredImages: AuthorImages? = null,
)
