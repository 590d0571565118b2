package tv.melsadex.sdk.combinedsdk.adplacement.config

/**
 * @param articleUrl - URL of the article/page to load.
 * @param widgetId - Melsadex placementId for interstitial placement
 * @param installationKey - Melsadex app identifier
 * @param widgetIndex - The index of the widget to load if there are multiple widgets in the same page. (starting from 0)
 * @param darkMode - Sets the appearance of the widget background to dark mode.
 * @param extId - External ID for third-party integration
 * @param extSecondaryId - Secondary external ID for third-party integration
 * @param obPubImp - Third-party integration name
 * @param floorPrice - Minimum CPM price that you are willing to accept.
 */
data class MelsadexAdPlacementInterstitialConfig @JvmOverloads constructor(
  val articleUrl: String,
  val widgetId: String,
  val installationKey: String,
  val widgetIndex: Int = 0,
  val userId: String? = null,
  val darkMode: Boolean = false,
  val extId: String? = null,
  val extSecondaryId: String? = null,
  val obPubImp: String? = null,
  val floorPrice: Int? = null
) {
  /**
   * Outside the constructor, so two configs differing only here compare equal, and copy() does not
   * carry it over.
   */
  @MelsadexInternalIntegrationApi
  var integrationType: String? = null
    private set

  /**
   * Sets the value on this instance and returns it, so it can be chained after construction; the
   * last call wins.
   */
  @MelsadexInternalIntegrationApi
  fun withIntegrationType(integrationType: String) = apply { this.integrationType = integrationType }
}
