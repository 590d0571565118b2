/*
 * Gson-mapped prompt combining a title with nested call-to-action and message objects from the
 * same JSON.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

data class PromptResponse(
    @SerializedName("title")
    val title: String,
    @SerializedName("callToActions")
    val callToActions: PromptCallToActionResponse,
    @SerializedName("messages")
    val messages: PromptMessageResponse
)
