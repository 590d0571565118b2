/*
 * Gson-mapped author profile where every string defaults to empty and the images and social data
 * default to null, so Author() needs no arguments.
 */
package uicomponents.model.article

import com.google.gson.annotations.SerializedName

data class Author(
    @SerializedName("bio") val bio: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("featuredImages") val featuredImages: AuthorFeaturedImages? = null,
    @SerializedName("email") val email: String = "",
    @SerializedName("id") val id: String = "",
    @SerializedName("social") val social: Social? = null,
    @SerializedName("title") val title: String = "",
)
