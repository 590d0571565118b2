package unnamed

import android.content.Context
import uicomponents.model.feeditem.ArticleClick
import uicomponents.model.feeditem.SearchFeedItemModel

/**
 * The click for a search result. The page title is the search title, so the article pager pages
 * through the search results.
 */
fun create(item: SearchFeedItemModel, context: Context, position: Int): ArticleClick =
    ArticleClick(
        articleId = item.id,
        sectionName = item.sectionName,
        url = item.url,
        pageTitle = context.getString(StringResources.search),
        headline = item.headline,
        lastModified = item.lastModifiedDateTime,
        position = position,
    )
