package unnamed

import androidx.paging.CombinedLoadStates
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import uicomponents.model.feeditem.ArticleClick

/**
 * What a paged feed screen (BaseInkFeedFragment) reads from its view model: the pages, the tiles'
 * article clicks and external-link clicks, and the hooks to mark an article read and to start
 * loading once the adapter reports its load states.
 */
interface FeedPresenter {
    val pagingData: Flow<PagingData<Any>>

    val articleClicks: MutableSharedFlow<ArticleClick>

    val externalUrls: MutableSharedFlow<ArticleClick>

    fun markArticleAsRead(articleId: String)

    fun observeLoadStates(loadStates: Flow<CombinedLoadStates>?)
}
