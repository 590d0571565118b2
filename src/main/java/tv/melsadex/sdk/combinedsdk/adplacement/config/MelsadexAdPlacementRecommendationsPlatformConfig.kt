/*
 * Optional platform values for a recommendations placement; every field is a nullable String
 * defaulting to null.
 */
package tv.melsadex.sdk.combinedsdk.adplacement.config

data class MelsadexAdPlacementRecommendationsPlatformConfig(
    val bundleUrl: String? = null,
    val portalUrl: String? = null,
    val contentUrl: String? = null,
    val lang: String? = null,
    val psub: String? = null,
)
