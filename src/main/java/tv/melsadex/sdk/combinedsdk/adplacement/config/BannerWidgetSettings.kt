package tv.melsadex.sdk.combinedsdk.adplacement.config

import org.json.JSONObject

/**
 * Banner configuration fields parsed from a JSON section.
 *
 * Defaults live in [BannerWidgetSettings.fromJson]; no field is required.
 */
internal data class BannerWidgetSettings(
  val adCacheTTLSeconds: Long,
) {
  /**
   * Derived on each read, so the default of 5 seconds gives 5000 ms.
   */
  val adCacheTTLMillis: Long get() = adCacheTTLSeconds * 1000

  companion object {
    /**
     * Defaults applied when a field is missing or not positive:
     *  - [adCacheTTLSeconds] === 5
     */
    fun fromJson(json: JSONObject): BannerWidgetSettings {
      // Missing, zero or negative values all fall back to 5 seconds.
      val adCacheTTLSeconds = json.optLong("inAppBannerFillTimeoutSeconds", 0)
        .takeIf { json.has("inAppBannerFillTimeoutSeconds") && it > 0 } ?: 5

      return BannerWidgetSettings(
        adCacheTTLSeconds = adCacheTTLSeconds,
      )
    }
  }
}
