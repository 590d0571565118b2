/*
 * Gson-mapped prompt: a title, plus nested call-to-action and message objects.
 */
package au.com.obvelix.pubapps.article.data.rule.remote.dto

import com.google.gson.annotations.SerializedName

data class PromptResponse(
    @SerializedName("title") val title: String,
    @SerializedName("callToActions") val callToActions: PromptCallToActionResponse,
    @SerializedName("messages") val messages: PromptMessageResponse
)
