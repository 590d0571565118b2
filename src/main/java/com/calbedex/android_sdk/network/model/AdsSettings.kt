/*
 * Holds the ad label styling and playback rules from the "settings" object, which
 * AdsConfig.fromJson copies into its flat fields. Each string is forced non-null with orEmpty.
 */
package com.calbedex.android_sdk.network.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject
import unnamed.JsonParser

@Parcelize
data class AdsSettings(
    val adLabel: String,
    val adLabelBackground: String,
    val adLabelColor: String,
    val allowAdSkip: Boolean,
    val minAutoAdvance: Int,
    val adLabelFontSize: Int
): Parcelable {
    companion object {
        fun fromJson(json: JSONObject): AdsSettings {
            val adLabel = JsonParser.getString(json, "adLabel", "").orEmpty()
            val adLabelBackground = JsonParser.getString(json, "adLabelBackground", "").orEmpty()
            val adLabelColor = JsonParser.getString(json, "adLabelColor", "").orEmpty()
            // The values passed here (false, 0, 0) differ from the ones AdsConfig uses when no
            // settings object exists at all (true, 10, 12).
            val allowAdSkip = JsonParser.getBoolean(json, "allowAdSkip", false)
            val minAutoAdvance = JsonParser.getInt(json, "minAutoAdvance", 0)
            val adLabelFontSize = JsonParser.getInt(json, "adLabelFontSize", 0)

            return AdsSettings(
                adLabel,
                adLabelBackground,
                adLabelColor,
                allowAdSkip,
                minAutoAdvance,
                adLabelFontSize
            )
        }
    }
}
