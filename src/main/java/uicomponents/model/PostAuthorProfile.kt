/*
 * Gson maps an author's profile JSON, and an absent avatar key stays null.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class PostAuthorProfile(
    @SerializedName("avatar")
    val avatar: String?
)
