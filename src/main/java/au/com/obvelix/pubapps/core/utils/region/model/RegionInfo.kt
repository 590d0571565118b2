/*
 * Describes one region entry read from JSON by Gson, with each JSON key held in a private
 * constant.
 */
package au.com.obvelix.pubapps.core.utils.region.model

import com.google.gson.annotations.SerializedName

/**
 * Supplies the JSON key for the country property.
 */
private const val JSON_FIELD = "country"

private const val JSON_ISO_CODE = "isoCode"

private const val JSON_REGULATION_NAME = "regulationName"

private const val JSON_COUNTRY_GROUP = "countryGroup"

/**
 * The timezones key must hold a JSON array of strings.
 */
private const val JSON_TIMEZONES = "timezones"

/**
 * Single region entry from remote JSON.
 */
internal data class RegionInfo(
    @SerializedName(JSON_FIELD) val country: String,
    @SerializedName(JSON_ISO_CODE) val isoCode: String,
    @SerializedName(JSON_REGULATION_NAME) val regulationName: String,
    @SerializedName(JSON_COUNTRY_GROUP) val countryGroup: String,
    @SerializedName(JSON_TIMEZONES) val timezones: List<String>
)
