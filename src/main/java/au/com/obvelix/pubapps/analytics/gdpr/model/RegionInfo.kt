/*
 * Holds one catalogue entry that Gson maps from JSON by the serialized names, giving a country,
 * its codes, regulation, group and time zones.
 */
package au.com.obvelix.pubapps.analytics.gdpr.model

import com.google.gson.annotations.SerializedName

public data class RegionInfo(
    @SerializedName("country")
    public val country: String,
    @SerializedName("isoCode")
    public val isoCode: String,
    @SerializedName("regulationName")
    public val regulationName: String,
    @SerializedName("countryGroup")
    public val countryGroup: String,
    @SerializedName("timezones")
    public val timezones: List<String>,
)
