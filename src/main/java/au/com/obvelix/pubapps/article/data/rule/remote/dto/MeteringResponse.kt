/*
 * Gson metering section: period in days and meters, passed into MeterRules.
 */
package au.com.obvelix.pubapps.article.data.rule.remote.dto

import com.google.gson.annotations.SerializedName

data class MeteringResponse(
    @SerializedName("periodDays") val periodDays: Int,
    @SerializedName("meters") val meters: List<MeterResponse>
)
