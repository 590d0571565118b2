/*
 * Declares a contract for paged search results delivered as a Flow, plus reading and replacing a
 * list of history feed items.
 */
package uicomponents.homepage.interactor

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import uicomponents.model.feeditem.FeedItem
import uicomponents.model.feeditem.SearchFeedItemModel
import unnamed.SearchSortType

interface SearchInteractor {

    /**
     * Both callbacks are nullable, so callers may leave failure or count handling out.
     */
    fun search(query: String,
               sortType: SearchSortType,
               isSemantic: Boolean,
               visitedList: Set<String?>,
               onFailure: ((Throwable) -> Unit)?,
               resultsCountCallback: ((Int) -> Unit)?
    ): Flow<PagingData<SearchFeedItemModel>>

    fun getHistory(): List<FeedItem>

    fun setHistory(list: List<FeedItem>)
}
