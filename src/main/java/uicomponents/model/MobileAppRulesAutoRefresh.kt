/*
 * Gson wrapper that reads the interval settings from the "intervalInMinute" JSON key.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class MobileAppRulesAutoRefresh(
    @SerializedName("intervalInMinute")
    val intervalInMinute: MobileAppRulesIntervalInMinute
)
