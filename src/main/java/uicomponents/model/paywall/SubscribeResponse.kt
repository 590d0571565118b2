/*
 * Gson-mapped subscribe link: display text paired with its URL.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

data class SubscribeResponse(
    @SerializedName("text")
    val text: String,
    @SerializedName("url")
    val url: String
)
