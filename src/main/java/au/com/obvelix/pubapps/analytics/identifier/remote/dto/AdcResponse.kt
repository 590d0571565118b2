/*
 * Carries the nuid and apid returned by the ADC request and exposes them as an Identifier.
 */
package au.com.obvelix.pubapps.analytics.identifier.remote.dto

import com.google.gson.annotations.SerializedName
import unnamed.Identifier

internal data class AdcResponse(
    @SerializedName("nuid")
    val nuid: String?,
    @SerializedName("apid")
    val apid: String?,
) {
    /**
     * Builds a new Identifier on every access and passes null values through unchanged.
     */
    val identifier: Identifier
        get() = Identifier(
            nuid = nuid,
            apid = apid,
        )
}
