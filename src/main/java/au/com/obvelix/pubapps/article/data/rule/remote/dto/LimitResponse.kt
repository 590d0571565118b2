/*
 * Gson model for one limit entry: a count and its prompt.
 */
package au.com.obvelix.pubapps.article.data.rule.remote.dto

import com.google.gson.annotations.SerializedName

data class LimitResponse(
    @SerializedName("count") val count: Int,
    @SerializedName("prompt") val prompt: PromptResponse
)
