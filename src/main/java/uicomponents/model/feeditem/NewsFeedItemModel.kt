/*
 * Builds ArticleClick events for a feed entry when the article, its headline or its image is
 * tapped, and reports its feed type and blankness. Each tap handler combines the item's fields
 * with the caller's page title, position and optional url, then passes the event to a lambda and
 * an ActionHandler, either of which may be null. The headline and image handlers end by calling
 * handleArticleClick, so the general click listeners hear those taps too.
 */
package uicomponents.model.feeditem

import org.joda.time.DateTime
import uicomponents.model.MobileAppCustomComponentIframe
import uicomponents.model.ads.NewsFeedAd
import uicomponents.model.extensions.appendIsMobileAppFlag
import unnamed.ActionHandler

/**
 * Both spellings of the asset type mark a live article.
 */
private const val LIVE_ARTICLE_ASSET_TYPE = "liveArticle"
private const val LIVE_ARTICLE_ASSET_TYPE_UPPERCASE = "LIVE_ARTICLE"

data class NewsFeedItemModel(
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
    val clickSubject: ActionHandler?,
    val imageClickSubject: ActionHandler?,
    val headlineClickSubject: ActionHandler?,
    val itemInfo: ItemInfo,
    var newsFeedAd: NewsFeedAd?,
    val contentUnitGroupName: String?,
    val customComponent: MobileAppCustomComponentIframe? = null,
    val click: ((ArticleClick) -> Unit)? = null,
    val imageClick: ((ArticleClick) -> Unit)? = null,
    val headlineClick: ((ArticleClick) -> Unit)? = null,
    var isOlympicsIframeEnabled: Boolean = false
) : FeedItem {
    private fun isLiveArticle(itemInfo: ItemInfo): Boolean {
        // Only HomepageItemInfo is checked for an asset type; any other ItemInfo, or a null
        // assetType, yields false.
        return (itemInfo as? ItemInfo.HomepageItemInfo)?.assetType?.let {
            it == LIVE_ARTICLE_ASSET_TYPE || it == LIVE_ARTICLE_ASSET_TYPE_UPPERCASE
        } ?: false
    }
    /**
     * A tile's own type wins over itemType, so the result can change whenever tile is reassigned.
     */
    override val feedItemType: Int
        get() = tile?.tileType ?: itemType

    fun handleArticleClick(pageTitle: String, position: Int, urlItem: String?, collection: CollectionContext? = null) {
        // A non-null urlItem replaces the item's url, and the chosen one goes through
        // appendIsMobileAppFlag; no layoutName or label is set here.
        val articleClick = ArticleClick(
            articleId = id,
            sectionName = sectionName,
            url = urlItem?.appendIsMobileAppFlag() ?: url.appendIsMobileAppFlag(),
            pageTitle = pageTitle,
            headline = headline,
            position = position,
            lastModified = lastModifiedDateTime,
            isLiveArticle = isLiveArticle(itemInfo),
            collection = collection
        )
        // The lambda is notified before the ActionHandler, and a null one is skipped.
        click?.invoke(articleClick)
        clickSubject?.onNext(articleClick)
    }

    fun handleHeadlineArticleClick(
        pageTitle: String,
        position: Int,
        urlItem: String?,
        label: String? = null,
        collection: CollectionContext? = null
    ) {
        // The url is used without appendIsMobileAppFlag, and layoutName is the targetLayout of
        // HomepageItemInfo, null for other ItemInfo.
        val articleClick = ArticleClick(
            articleId = id,
            sectionName = sectionName,
            url = urlItem ?: url,
            pageTitle = pageTitle,
            headline = headline,
            position = position,
            lastModified = lastModifiedDateTime,
            layoutName = (itemInfo as? ItemInfo.HomepageItemInfo)?.targetLayout,
            label = label,
            isLiveArticle = isLiveArticle(itemInfo),
            collection = collection
        )
        headlineClick?.invoke(articleClick)
        headlineClickSubject?.onNext(articleClick)
        // A second, separate event with the flagged url follows, so one headline tap emits two
        // events.
        handleArticleClick(pageTitle, position, urlItem, collection)
    }

    fun handleImageArticleClick(pageTitle: String, position: Int, urlItem: String?) {
        val articleClick = ArticleClick(
            articleId = id,
            sectionName = sectionName,
            url = urlItem ?: url,
            pageTitle = pageTitle,
            headline = headline,
            position = position,
            lastModified = lastModifiedDateTime,
            layoutName = (itemInfo as? ItemInfo.HomepageItemInfo)?.targetLayout,
            isLiveArticle = isLiveArticle(itemInfo)
        )
        imageClick?.invoke(articleClick)
        imageClickSubject?.onNext(articleClick)
        // As with headlines, the general click event follows the image event.
        handleArticleClick(pageTitle, position, urlItem)
    }

    // Items without an id, blank items and articles showing the pop-out icon count as blank.
    fun isBlank(): Boolean {
        // itemInfo is a val, so the type check lets displayPopOutIcon be read through a smart
        // cast.
        return id.isEmpty() || itemInfo is ItemInfo.BlankItemInfo ||
                (itemInfo is ItemInfo.ArticleItemInfo && itemInfo.displayPopOutIcon)
    }
}
