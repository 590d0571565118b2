/*
 * Turns an ad-placement JSON object into one flat Parcelable config. It merges the top-level
 * scheduling fields with values from the nested "config" object (read by AdsConfigUnitPath) and
 * the "settings" object (read by AdsSettings), and gives every field a fallback.
 */
package com.calbedex.android_sdk.network.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject
import unnamed.AdProvider
import unnamed.JsonParser

@Parcelize
data class AdsConfig(
    val provider: AdProvider,
    val startAdsAt: Int,
    val frequency: Int,
    val maxCount: Int,
    val enabled: Boolean,
    val adLabel: String,
    val adLabelBackground: String,
    val adLabelColor: String,
    val allowAdSkip: Boolean,
    val minAutoAdvance: Int,
    val adLabelFontSize: Int,
    val adUnitPath: String
): Parcelable {
    companion object {
        fun fromJson(json: JSONObject): AdsConfig {
            val providerName = JsonParser.getString(json, "provider")
            // An unknown or missing provider name falls back to STORIFYME instead of failing.
            val provider = AdProvider.fromName(providerName) ?: AdProvider.STORIFYME

            val config = JsonParser.safeJson(json, "config") { AdsConfigUnitPath.fromJson(it) }
            val settings = JsonParser.safeJson(json, "settings") { AdsSettings.fromJson(it) }

            // optInt and optBoolean return the fallback when a key is missing or can't be
            // converted, so a bare object gives 0, 0, 0 and false.
            val startAdsAt = json.optInt("startAdsAt", 0)
            val frequency = json.optInt("frequency", 0)
            val maxCount = json.optInt("maxCount", 0)
            val enabled = json.optBoolean("enabled", false)

            val adLabel = settings?.adLabel.orEmpty()
            val adLabelBackground = settings?.adLabelBackground.orEmpty()
            val adLabelColor = settings?.adLabelColor.orEmpty()
            // These fallbacks (true, 10, 12) apply only when no settings object was produced. When
            // one exists, its own values from AdsSettings.fromJson are used.
            val allowAdSkip = settings?.allowAdSkip ?: true
            val minAutoAdvance = settings?.minAutoAdvance ?: 10
            val adLabelFontSize = settings?.adLabelFontSize ?: 12
            val adUnitPath = config?.adUnitPath.orEmpty()


            return AdsConfig(
                provider,
                startAdsAt,
                frequency,
                maxCount,
                enabled,
                adLabel,
                adLabelBackground,
                adLabelColor,
                allowAdSkip,
                minAutoAdvance,
                adLabelFontSize,
                adUnitPath
            )
        }
    }
}
