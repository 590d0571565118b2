package uicomponents.model.feeditem

/**
 * The Today's Paper launch tile of a feed; tapping it opens the paper.
 */
data class TodaysPaperFeedItem(
    override val id: String,
    val component: BaseTile,
) : FeedItem {
    /**
     * The type is read from the template's tile.
     */
    override val feedItemType: Int
        get() = component.tileType
}
