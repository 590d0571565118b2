/*
 * Reads interstitial settings from a JSON section, replacing a missing close flag with false and a
 * missing or non-positive TTL with 3600 seconds.
 */
package tv.melsadex.sdk.combinedsdk.adplacement.config

import org.json.JSONObject

/**
 * Interstitial configuration fields parsed from a JSON section.
 *
 * Defaults:
 *  - [closeAdAfterClick] === false
 *  - [adCacheTTLSeconds] === 3600 (1 hour)
 */
internal data class InterstitialWidgetSettings(
  val closeAdAfterClick: Boolean = false,
  val adCacheTTLSeconds: Long = 3600,
) {
  companion object {
    fun fromJson(json: JSONObject): InterstitialWidgetSettings {
      // A missing key gives false, and so does a value that optBoolean cannot read as a boolean.
      val closeAdAfterClick = if (json.has("inAppInterstitialCloseAdAfterClick")) {
        json.optBoolean("inAppInterstitialCloseAdAfterClick", false)
      } else {
        false
      }
      // A TTL of 0 or less, for example -10, fails takeIf and falls back to 3600.
      val adCacheTTLSeconds = json.optLong("inAppInterstitialAdCacheTTLSeconds", 0)
        .takeIf { json.has("inAppInterstitialAdCacheTTLSeconds") && it > 0 }
        ?: 3600

      return InterstitialWidgetSettings(
        closeAdAfterClick = closeAdAfterClick,
        adCacheTTLSeconds = adCacheTTLSeconds,
      )
    }
  }
}
