/*
 * Gson model for an id field, with an empty-string default.
 */
package uicomponents.model.article

import com.google.gson.annotations.SerializedName

data class Facebook(
    @SerializedName("id") val id: String = ""
)
