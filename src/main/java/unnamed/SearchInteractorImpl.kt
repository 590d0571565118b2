/*
 * Wraps a search repository so that paged article searches come back as search feed item models,
 * and keeps recent search history in that repository's cache. search asks the repository for
 * results and converts each asset through the news feed item model factory. Each item is flagged
 * as visited when its id is in the given set. The work runs on ioDispatcher, which defaults to
 * Dispatchers.IO. getHistory and setHistory both use the repository's cachedSearchArticles field,
 * so a value stored by one is what the other reads.
 */
package unnamed

import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import uicomponents.common.dependencies.DeviceInfo
import uicomponents.common.dependencies.ImageUrlFormatter
import uicomponents.core.network.Environment
import uicomponents.homepage.interactor.SearchInteractor
import uicomponents.homepage.repository.ConfigRepository
import uicomponents.homepage.viewmodel.NewsFeedItemModelFactory
import uicomponents.model.Asset
import uicomponents.model.DividerType
import uicomponents.model.feeditem.FeedItem
import uicomponents.model.feeditem.SearchFeedItemModel

class SearchInteractorImpl(
    private val sectionInteractor: SectionInteractor,
    private val searchRepository: SearchRepository,
    private val deviceInfo: DeviceInfo,
    private val imageUrlFormatter: ImageUrlFormatter,
    private val newsFeedItemModelFactory: NewsFeedItemModelFactory,
    private val environment: Environment,
    private val configRepository: ConfigRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : SearchInteractor {

    override fun getHistory(): List<SearchFeedItemModel> {
        // The safe cast drops any cached FeedItem that is not a SearchFeedItemModel, so mixed
        // history comes back filtered, and an empty cache gives an empty list.
        return searchRepository.cachedSearchArticles.mapNotNull { it as? SearchFeedItemModel }
    }

    override fun search(
        query: String,
        sortType: SearchSortType,
        isSemantic: Boolean,
        visitedList: Set<String?>,
        onFailure: ((Throwable) -> Unit)?,
        resultsCountCallback: ((Int) -> Unit)?
    ): Flow<PagingData<SearchFeedItemModel>> {
        // The failure and result-count callbacks go to the repository unchanged. flowOn moves the
        // upstream flow, including the per-page conversion below, onto ioDispatcher.
        return searchRepository.searchArticles(
            query,
            20,
            sortType,
            isSemantic,
            resultsCountCallback,
            onFailure,
            null
        ).map { (it as PagingData<Asset>).toVisitedPagingData(visitedList) }.flowOn(ioDispatcher)
    }

    override fun setHistory(list: List<FeedItem>) {
        // This replaces the whole cache; non-search items stored here are dropped later by
        // getHistory.
        searchRepository.cachedSearchArticles = list
    }

    /**
     * Turns each asset into a search feed item, marking the ones already visited.
     */
    private fun PagingData<Asset>.toVisitedPagingData(visitedList: Set<String?>): PagingData<SearchFeedItemModel> =
        map {
            // Every item gets the same fixed layout, empty heading and section, and position 0.
            // isExternalArticle is true when the asset is not internal or when it matches
            // regexForceWebView, so an internal article matching the regex still counts as
            // external.
            newsFeedItemModelFactory.searchItemModelFrom(
                asset = it,
                targetLayout = "",
                assetIndex = 0,
                contentUnitItem = ArticleLayout(FeedItemType.ONE_STORY_LARGE_IMAGE_STORY_TILE,
                    1.toFloat(),
                    DividerType.HEADER_DEFAULT),
                heading = "",
                hasExternalIcon = false,
                sectionName = "",
                visitedArticle = visitedList.contains(it.id),
                deviceInfo = deviceInfo,
                imageUrlFormatter = imageUrlFormatter,
                link = null,
                headingLink = null,
                position = 0,
                environment = environment,
                newsFeedAd = null,
                regexForceExternal = configRepository.regexForceWebView,
                customComponent = null,
                contentUnitGroupName = null,
                isExternalArticle = !newsFeedItemModelFactory.isInternalArticle(it) ||
                        newsFeedItemModelFactory.matchesForceExternal(
                            it,
                            configRepository.regexForceWebView
                        )
            )
        }
}
