/*
 * A feed item for a quick-navigation tile.
 */
package uicomponents.model.feeditem

data class QuickNavigationFeedItem(
    override val id: String,
    val tile: BaseTile,
    val title: String,
    val description: String,
    val iconName: String,
    val path: String
) : FeedItem {
    /**
     * Computed on each access from the tile, never stored.
     */
    override val feedItemType: Int
        get() = tile.tileType
}
