package unnamed

import au.com.obvelix.pubapps.article.data.asset.model.KickerType

/**
 * The kicker of a story: its kind, the label shown, the primary tag and the secondary tags
 * (comma separated).
 */
data class Kicker(
    val type: KickerType,
    val label: String,
    val primaryTag: String,
    val secondaryTags: String,
)
