/*
 * Gson model holding the limiting and metering sections, both read when building MeterRules.
 */
package au.com.obvelix.pubapps.article.data.rule.remote.dto

import com.google.gson.annotations.SerializedName

data class MeterRulesResponse(
    @SerializedName("limiting") val limiting: LimitingResponse,
    @SerializedName("metering") val metering: MeteringResponse
)
