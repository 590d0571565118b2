/*
 * Gson-mapped rules block that combines the limiting and metering responses, both required.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

internal data class MeterRulesResponse(
    @SerializedName("limiting")
    val limiting: LimitingResponse,
    @SerializedName("metering")
    val metering: MeteringResponse
)
