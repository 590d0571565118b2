/*
 * Turns a network Asset into a homepage NewsFeedItemModel, or into a blank placeholder item when
 * the asset is null. createArticleFeedItem fills in text and dates with fallbacks, asks
 * needsExternalRedirect for the item-info flag and selectArticleClick for the click callback, and
 * delegates the null case to createBlankFeedItem.
 */
package uicomponents.homepage.viewmodel

import org.joda.time.DateTime

import uicomponents.common.base.BaseFeedItemModelFactory
import uicomponents.common.dependencies.DeviceInfo
import uicomponents.common.dependencies.ImageUrlFormatter
import uicomponents.core.network.Environment
import uicomponents.model.Asset
import uicomponents.model.feeditem.ArticleClick
import uicomponents.model.feeditem.ItemInfo
import uicomponents.model.feeditem.NewsFeedItemModel

/**
 * An interface with default factory methods that transform raw network [Asset]
 * models into UI-ready [NewsFeedItemModel] instances for the homepage feed.
 *
 * This factory handles:
 * - **Data Extraction:** Mapping nested content, headline, and date structures.
 * - **Logic Centralisation:** Determining if an article should be redirected externally
 * based on [Environment] and regex rules.
 */
interface ArticleFeedItemModelFactory : BaseFeedItemModelFactory {
    /**
     * Any null asset yields createBlankFeedItem(sectionName), so callers always get a model back;
     * position and sectionName are passed through unchanged.
     */
    fun createArticleFeedItem(
        asset: Asset?,
        itemType: Int,
        sectionName: String,
        deviceInfo: DeviceInfo,
        imageUrlFormatter: ImageUrlFormatter,
        imageArticleClick: (ArticleClick) -> Unit,
        headlineArticleClick: (ArticleClick) -> Unit,
        internalArticleClick: (ArticleClick) -> Unit,
        externalArticleClick: (ArticleClick) -> Unit,
        position: Int,
        environment: Environment,
        regexForceExternal: List<String>?,
    ): NewsFeedItemModel =
        asset?.let {
            val id = it.id
            // A missing headline becomes an empty title rather than null.
            val title = it.asset.headline?.headline ?: ""
            // DateTime() is the current time, so an undated asset looks freshly published.
            val published = it.dates?.published ?: DateTime()
            // Modified falls back to published before the current time; for example, dates holding
            // only a published value give modified equal to published.
            val modified = it.dates?.modified ?: it.dates?.published ?: DateTime()
            // Unlike modified, firstPublished does not fall back to published and uses the current
            // time instead.
            val firstPublished = it.dates?.firstPublished ?: DateTime()
            val requiresExternal = needsExternalRedirect(it, environment, regexForceExternal)

            // Arguments are positional, so their order must match NewsFeedItemModel's constructor.
            NewsFeedItemModel(
                id,
                0,
                null,
                sectionName,
                title,
                published,
                modified,
                firstPublished,
                "",
                position,
                null,
                null,
                null,
                ItemInfo.ArticleItemInfo(
                    requiresExternal,
                ),
                null,
                null,
                null,
                selectArticleClick(it, regexForceExternal, internalArticleClick, externalArticleClick),
                imageArticleClick,
                headlineArticleClick,
            )
        } ?: createBlankFeedItem(sectionName)

    /**
     * Marks the placeholder with an empty id, position -1 and BlankItemInfo, and stamps every date
     * with the current time.
     */
    fun createBlankFeedItem(sectionName: String): NewsFeedItemModel =
        NewsFeedItemModel(
            "",
            0,
            null,
            sectionName,
            "",
            DateTime.now(),
            DateTime.now(),
            DateTime.now(),
            "",
            -1,
            null,
            null,
            null,
            ItemInfo.BlankItemInfo,
            null,
            null,
        )
}
