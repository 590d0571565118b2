/*
 * Gson model holding one url string, taken from the JSON key url.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class CollectionNotice(
    @SerializedName("url")
    val url: String
)
