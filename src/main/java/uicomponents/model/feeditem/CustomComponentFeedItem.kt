/*
 * Holds a custom component's name, keys, enabled flag, URLs and breakpoints as one feed entry.
 */
package uicomponents.model.feeditem

import uicomponents.model.BreakpointDefinition

data class CustomComponentFeedItem(
    override val id: String,
    val tile: BaseTile,
    val name: String,
    val key: String,
    val layoutKey: String,
    val isEnabled: Boolean,
    val url: String,
    val webViewUrl: String,
    val breakPoints: List<BreakpointDefinition>
): FeedItem {
    /**
     * Read from the tile on each access, not stored.
     */
    override val feedItemType: Int
        get() = tile.tileType
}
