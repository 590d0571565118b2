package uicomponents.homepage.interactor

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import uicomponents.model.feeditem.FeedItem
import unnamed.SearchSortType

interface SearchInteractor {

    /**
     * visitedList is a set, so a repeated entry counts only once.
     */
    fun search(query: String,
               sortType: SearchSortType,
               requestGlobalSearchResult: Boolean,
               visitedList: Set<String?>,
               wppIdProvider: ((Any) -> String)?,
               bannerAdsProvidedWppIdProvider: ((FeedItem) -> String)?
    ): Flow<PagingData<FeedItem>>

    fun getHistory(): List<FeedItem>

    fun setHistory(list: List<FeedItem>)
}
