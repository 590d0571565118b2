package uicomponents.model.feeditem

/**
 * News items shown stacked in one feed slot; the first item gives the slot its id and type.
 */
data class StackedNewsFeedItemModel(
    val newsFeeds: List<NewsFeedItemModel>
) : FeedItem {
    val firstFeedItem: NewsFeedItemModel
        get() = newsFeeds.first()

    override val id: String
        get() = firstFeedItem.id

    override val feedItemType: Int
        get() = firstFeedItem.feedItemType
}
