/*
 * Gson model holding a single url string, read from the JSON key url.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Conditions(
    @SerializedName("url")
    val url: String
)
