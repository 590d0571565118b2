/*
 * Gson-mapped JSON holding a prompt's message and its remaining string.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

data class PromptMessageResponse(
    @SerializedName("remaining")
    val remaining: String,
    @SerializedName("message")
    val message: String
)
