/*
 * Holds one search result for the feed, with its dates, link, position and optional ad or custom
 * component. Its feed type follows its tile when present, and isBlank classifies it by id and item
 * info.
 */
package uicomponents.model.feeditem

import org.joda.time.DateTime
import uicomponents.model.MobileAppCustomComponentIframe
import uicomponents.model.ads.NewsFeedAd
import uicomponents.model.feeditem.NewsItemInfo.ArticleItemInfo
import uicomponents.model.feeditem.NewsItemInfo.BlankItemInfo

data class SearchFeedItemModel(
    override val id: String,
    val itemType: Int,
    var tile: BaseTile?,
    val sectionName: String,
    val headline: String,
    val publishedDateTime: DateTime,
    val lastModifiedDateTime: DateTime,
    val firstPublished: DateTime?,
    val url: String,
    var position: Int,
    val itemInfo: NewsItemInfo,
    var newsFeedAd: NewsFeedAd?,
    val contentUnitGroupName: String?,
    val customComponent: MobileAppCustomComponentIframe? = null,
    val isExternalArticle: Boolean,
    val categoryPublishedPaths: List<String> = emptyList()
) : FeedItem {
    /**
     * Tile wins when set; e.g. tile null and itemType 3 gives 3.
     */
    override val feedItemType: Int
        get() = tile?.tileType ?: itemType

    /**
     * True for an empty id, an ArticleItemInfo whose displayPopOutIcon is true, or BlankItemInfo;
     * && binds tighter than ||, so the icon check applies only to articles. A HomepageItemInfo
     * with a non-empty id gives false.
     */
    fun isBlank(): Boolean {
        return id.isEmpty() || itemInfo is ArticleItemInfo && itemInfo.displayPopOutIcon || itemInfo is BlankItemInfo
    }
}
