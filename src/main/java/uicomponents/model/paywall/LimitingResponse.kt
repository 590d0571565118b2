/*
 * Gson-mapped wrapper that holds the list of limit entries under the JSON key "limits".
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

internal data class LimitingResponse(
    @SerializedName("limits")
    val limits: List<LimitResponse>
)
