package uicomponents.model.feeditem

import uicomponents.model.ads.NewsFeedAd

/**
 * An ad to display
 */
class AdFeedItem(val adItem: NewsFeedAd, val tile: BaseTile) : FeedItem {

    /**
     * The feed type comes from the tile, not the ad.
     */
    override val feedItemType: Int
        get() = tile.tileType

    override val id: String
        get() {
            val adItemId = adItem.id
            return if (adItemId.isEmpty()) {
                // Without an ad id, build one from the ad position and the ad's hash code.
                val pos = adItem.targetingParams[POSITION]
                // If "pos" is absent, this gives "null#" plus the hash code.
                return "$pos#${adItem.hashCode()}"
            } else {
                adItemId
            }
        }

    companion object {
        const val POSITION = "pos"
    }
}
