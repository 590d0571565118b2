/*
 * Gson-mapped limit entry that pairs a count with its PromptResponse.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

internal data class LimitResponse(
    @SerializedName("count")
    val count: Int,
    @SerializedName("prompt")
    val prompt: PromptResponse
)
