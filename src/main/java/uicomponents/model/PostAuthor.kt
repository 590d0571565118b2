/*
 * Gson reads author JSON into four nullable fields and nests profile as a PostAuthorProfile;
 * absent keys stay null.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class PostAuthor(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("profile")
    val profile: PostAuthorProfile?,
    @SerializedName("publicId")
    val publicId: String?
)
