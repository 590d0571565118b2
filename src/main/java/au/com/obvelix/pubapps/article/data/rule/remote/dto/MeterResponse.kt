/*
 * Gson model for one meter, whose count orders the mapped meter rules.
 */
package au.com.obvelix.pubapps.article.data.rule.remote.dto

import com.google.gson.annotations.SerializedName

data class MeterResponse(
    @SerializedName("count") val count: Int,
    @SerializedName("prompt") val prompt: PromptResponse
)
