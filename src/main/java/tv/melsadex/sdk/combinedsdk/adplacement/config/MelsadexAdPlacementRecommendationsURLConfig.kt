/*
 * Pairs a required article Uri with an optional externalId for recommendations.
 */
package tv.melsadex.sdk.combinedsdk.adplacement.config

import android.net.Uri

data class MelsadexAdPlacementRecommendationsURLConfig(
    val articleUrl: Uri,
    val externalId: String? = null,
)
