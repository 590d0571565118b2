package uicomponents.model.feeditem

/**
 * One item of a news feed; the type selects the view holder that shows it.
 */
interface FeedItem {
    val id: String
    val feedItemType: Int
}
