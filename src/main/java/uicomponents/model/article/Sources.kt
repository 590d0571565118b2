/*
 * A source read by Gson, where id and name default to empty strings when omitted from the
 * constructor.
 */
package uicomponents.model.article

import com.google.gson.annotations.SerializedName

data class Sources(
    @SerializedName("id") val id: String = "",
    @SerializedName("name") val name: String = ""
)
