/*
 * Pairs a custom native ad with a tile so it can appear in the feed.
 */
package uicomponents.model.feeditem

import uicomponents.model.ads.CustomNativeFeedAd

data class CustomNativeAdFeedItem(
    override val id: String,
    val tile: BaseTile,
    val newsFeedCustomNativeAd: CustomNativeFeedAd
): FeedItem {
    /**
     * Type follows the tile.
     */
    override val feedItemType: Int
        get() = tile.tileType
}
