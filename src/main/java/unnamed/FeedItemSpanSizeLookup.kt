/*
 * Tells a grid layout how many of 60 spans each feed position takes, based on the feed item's tile
 * weight; callers must set feeds before layout runs.
 */
package unnamed

import androidx.recyclerview.widget.GridLayoutManager
import uicomponents.model.MobileAppCustomComponent
import uicomponents.model.feeditem.FeedItem
import uicomponents.model.feeditem.NewsFeedItemModel
import uicomponents.model.feeditem.QuickNavigationFeedItem
import uicomponents.model.feeditem.SearchFeedItemModel
import uicomponents.model.feeditem.StackedNewsFeedItemModel

class FeedItemSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
  lateinit var customComponent: MobileAppCustomComponent
  var feeds: List<FeedItem> = emptyList()

  // The span size is the item's tile weight scaled to MAX_SPANS.
  override fun getSpanSize(position: Int): Int {
    // Positions past the end of feeds take the full 60-span row.
    if (position >= feeds.size) {
      return MAX_SPANS
    }

    val feedItem = feeds[position]
    // Weight 1 means a full row; search items and any unmatched type keep this default.
    var weight = 1F

    when (feedItem) {
      is NewsFeedItemModel -> {
        weight = feedItem.tile?.weight ?: 1F
      }
      is StackedNewsFeedItemModel -> {
        // A stacked item is sized by its first item's tile.
        val firstFeedItem = feedItem.firstFeedItem
        weight = firstFeedItem.tile?.weight ?: 1F
      }
      is QuickNavigationFeedItem -> weight = feedItem.tile.weight
      is SearchFeedItemModel -> Unit // Ignore this feed item
    }

    // Example: weight 0.5 gives 30 spans, and weight 0.33 gives 19, because toInt truncates 19.8.
    return (weight * MAX_SPANS).toInt()
  }

  companion object {
    private const val MAX_SPANS = 60
  }
}
