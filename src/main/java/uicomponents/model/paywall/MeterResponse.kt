/*
 * Gson-mapped meter entry that pairs a count with its PromptResponse, shaped like LimitResponse.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

internal data class MeterResponse(
    @SerializedName("count")
    val count: Int,
    @SerializedName("prompt")
    val prompt: PromptResponse
)
