/*
 * Gson model for a post's sponsor, holding only its optional name.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class PostSponsor(
    @SerializedName("name")
    val name: String?,
)
