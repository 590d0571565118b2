package tv.melsadex.sdk.combinedsdk.adplacement.config

import android.net.Uri

/**
 * Configuration for a banner ad placement load.
 *
 * @param articleUrl  Publisher article/page URL.
 * @param widgetId    Widget identifier.
 * @param installationKey  Installation key.
 * @param widgetIndex  Index of the ad placement in the page.
 * @param userId  Optional user identifier.
 * @param darkMode  Enables dark mode.
 * @param testDisplay  Enables test display.
 * @param extId  Primary external ID.
 * @param extSecondaryId  Secondary external ID.
 * @param obPubImp  Optional publisher impression value.
 * @param floorPrice  Optional floor price override.
 */
data class MelsadexAdPlacementBannerConfig @JvmOverloads constructor(
  val articleUrl: Uri,
  val widgetId: String,
  val installationKey: String,
  val widgetIndex: Int,
  val userId: String? = null,
  val darkMode: Boolean = false,
  val testDisplay: Boolean = false,
  val extId: String? = null,
  val extSecondaryId: String? = null,
  val obPubImp: String? = null,
  val floorPrice: Int? = null,
) {
  /**
   * Integration type, set through [withIntegrationType].
   */
  @MelsadexInternalIntegrationApi
  var integrationType: String? = null
    /**
     * Declared outside the constructor, so it is left out of equals, hashCode, toString and copy,
     * and a copy starts with null.
     */
    private set

  @MelsadexInternalIntegrationApi
  fun withIntegrationType(integrationType: String): MelsadexAdPlacementBannerConfig {
    // Mutates this instance instead of returning a copy, so every holder of this config sees the
    // new value.
    this.integrationType = integrationType
    return this
  }
}
