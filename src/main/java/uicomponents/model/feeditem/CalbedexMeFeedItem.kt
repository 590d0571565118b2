package uicomponents.model.feeditem

/**
 * The stories tile of a feed: the widget to show and its cell size in dp.
 */
data class CalbedexMeFeedItem(
    override val id: String,
    val component: BaseTile,
    val widgetId: Long,
    val heightDp: Int,
    val widthDp: Int
) : FeedItem {
    /**
     * The type is read from the template's tile.
     */
    override val feedItemType: Int
        get() = component.tileType
}
