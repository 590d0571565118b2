package tv.melsadex.sdk.combinedsdk.adplacement.config

import android.net.Uri

/**
 * @param articleUrl - URL of the article/page to load in the feed.
 * @param widgetId - Melsadex placementId for feed placement
 * @param installationKey - Melsadex app identifier
 * @param widgetIndex - The index of the widget to load if there are multiple widgets in the same page. (starting from 0)
 * @param darkMode - Sets the appearance of the widget background to dark mode.
 * @param floorPrice - Minimum CPM price that you are willing to accept.
 */
data class MelsadexAdPlacementFeedConfig @JvmOverloads constructor(
  val articleUrl: Uri,
  val widgetId: String,
  val installationKey: String,
  val widgetIndex: Int,
  val userId: String? = null,
  val darkMode: Boolean = false,
  val testDisplay: Boolean = false,
  val extId: String? = null,
  val extSecondaryId: String? = null,
  val obPubImpl: String? = null,
  val floorPrice: Int? = null
) {
  /**
   * Declared in the body, so equals, hashCode, toString and copy ignore it; a copy starts with
   * null here.
   */
  @MelsadexInternalIntegrationApi
  var integrationType: String? = null
    private set

  /**
   * Mutates and returns this same instance for chaining; calling again overwrites the earlier
   * value.
   */
  @MelsadexInternalIntegrationApi
  fun withIntegrationType(integrationType: String) = apply { this.integrationType = integrationType }
}
