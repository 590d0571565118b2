/*
 * Picks a kicker type by testing the asset's lowercased label in a fixed order, passing the tag
 * and category names along.
 */
package unnamed

import java.util.Locale
import uicomponents.model.Asset
import uicomponents.model.SignifierType

/**
 * The kicker of a feed asset, from its label, sponsor, primary tag and category.
 */
object SignifierTypes {

    fun create(asset: Asset, isExternal: Boolean): SignifierType {
        val type = asset.label?.lowercase(Locale.ROOT) ?: ""
        val primaryTag = asset.tags?.primaryTag?.displayName ?: ""
        val categories = asset.category?.name ?: ""
        // Order decides: "Live" with a sponsor stays LIVE, a sponsored "breaking" stays SIGNIFIER,
        // and a null label reaches the sponsor test as an empty string.
        return when {
            type == "live" -> SignifierType.LIVE(primaryTag, categories, isExternal)
            type in listOf("breaking", "exclusive") -> SignifierType.SIGNIFIER(type, primaryTag, categories, isExternal)
            asset.sponsor != null || type == "sponsored" -> SignifierType.SPONSORED(primaryTag, categories, isExternal)
            else -> SignifierType.DEFAULT(type, primaryTag, categories, isExternal)
        }
    }
}
