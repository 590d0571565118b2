/*
 * Gson prompt messages; the rules mapping uses remaining and never reads message.
 */
package au.com.obvelix.pubapps.article.data.rule.remote.dto

import com.google.gson.annotations.SerializedName

data class PromptMessageResponse(
    @SerializedName("remaining") val remaining: String,
    @SerializedName("message") val message: String
)
