/*
 * Gson model pairing validation rules with auto-refresh interval settings, plus a built-in
 * default.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Rules(
    @SerializedName("validation")
    val validation: Validation,
    @SerializedName("autoRefresh")
    val autoRefresh: MobileAppRulesAutoRefresh
) {
    companion object {
        /**
         * One shared instance built from hard-coded values: an empty string and "." for the
         * password rule, and 10 and 5 for the intervals.
         */
        val default = Rules(
            Validation(
                Password(
                    "",
                    "."
                )
            ),
            MobileAppRulesAutoRefresh(
                MobileAppRulesIntervalInMinute(
                    10,
                    5
                )
            )
        )
    }
}
