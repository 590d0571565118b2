/*
 * Wraps an author image id that defaults to an empty string.
 */
package uicomponents.model.article

import com.google.gson.annotations.SerializedName

data class AuthorImageData(
    @SerializedName("id") val id: String = ""
)
