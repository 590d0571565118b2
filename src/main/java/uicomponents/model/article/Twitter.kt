/*
 * Holds a Twitter id that Gson maps from the JSON "id" key.
 */
package uicomponents.model.article

import com.google.gson.annotations.SerializedName

data class Twitter(
    @SerializedName("id") val id: String = ""
)
