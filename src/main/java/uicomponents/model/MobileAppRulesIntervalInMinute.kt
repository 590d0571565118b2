/*
 * Gson model that reads the integer "long" and "short" interval values, with property names
 * matching their JSON keys.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class MobileAppRulesIntervalInMinute(
    @SerializedName("long")
    val long: Int,
    @SerializedName("short")
    val short: Int
)
