/*
 * Drives a search screen. The query, sort, reload toggle, results count and first-load flag live
 * in savedStateHandle, and articlesFlow turns each non-empty query into a history entry plus a
 * paged search from the interactor. That search restarts whenever the query, pending sort, reload
 * toggle or filters change. Paging load states come back through observeLoadState or onLoadStates,
 * which commit the pending sort and mark the first load. resultsState folds those states, the
 * count, the committed sort and the history into one SearchState. The interactor reports totals
 * through setResultsCount, which flushes the analytics gathered in searchEvent.
 */
package unnamed

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.clearText
import androidx.compose.foundation.text.input.insert
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.calbevel.ink.metro.module.search.viewmodel.SearchHistoryProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import io.reactivex.Observable
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import uicomponents.common.base.Analytics
import uicomponents.common.base.PageAnalytics
import uicomponents.common.dependencies.ImageUrlFormatter
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.utils.FeatureFlagManager
import uicomponents.core.UiComponents
import uicomponents.core.network.Environment
import uicomponents.homepage.interactor.SearchInteractor
import uicomponents.model.feeditem.ArticleClick
import uicomponents.model.feeditem.FeedItem
import uicomponents.model.feeditem.NewsItemInfo
import uicomponents.model.feeditem.SearchFeedItemModel

@HiltViewModel
class SearchViewModel @Inject constructor(
    private val searchInteractor: SearchInteractor,
    private val searchHistoryProvider: SearchHistoryProvider,
    private val savedStateHandle: SavedStateHandle,
    featureFlagManager: FeatureFlagManager,
    articleRepository: ArticleRepository,
    imageUrlFormatter: ImageUrlFormatter,
    environment: Environment,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil
) : BaseArticleViewModel(
    articleRepository,
    imageUrlFormatter,
    environment,
    analytics,
    metroErrorUtil
) {

    /**
     * Set on the first submitSearch and never cleared. It is a plain field, not kept in
     * savedStateHandle, and resultsState reads it only when one of its inputs emits.
     */
    private var searchStarted: Boolean = false

    /**
     * Read once at construction, so the provider name, the semantic flag passed to search and the
     * improve-search hint stay fixed for this ViewModel's life.
     */
    private val semanticSearchEnabled =
      featureFlagManager.isFeatureEnabled("perm_is_semantic_search_enabled")
    private val queryFlow = savedStateHandle.getStateFlow("SearchQueryKey", "")
    /**
     * The sort the user asked for drives the search at once. sortFlow takes this value only when a
     * refresh finishes (see onLoadStates), so the shown sort changes together with the new
     * results.
     */
    private val pendingSortFlow =
        savedStateHandle.getStateFlow(
            "SearchPendingSortKey",
            SearchSortType.RELEVANCE
        )
    private val sortFlow =
        savedStateHandle.getStateFlow(
            "SearchSortKey",
            SearchSortType.RELEVANCE
        )

    private val resultsCountFlow = savedStateHandle.getStateFlow(
        "SearchResultsCountKey",
        null as Int?
    )
    /**
     * Its value carries no meaning. It is flipped to make combine2 re-run a search whose query and
     * sort are unchanged, since a StateFlow does not re-emit an equal value.
     */
    private val forceReloadFlow = savedStateHandle.getStateFlow(
        "SearchForceReloadKey",
        false
    )
    /**
     * Becomes true after the first refresh that completes once a search has started. Until then
     * resultsState shows the initial or recent-searches screen instead of results.
     */
    private val firstLoadFlow = savedStateHandle.getStateFlow(
        "SearchFirstLoadKey", false
    )
    /**
     * Sort of the last flushed search event, reported by trackResultClick; it starts as RELEVANCE.
     */
    private var currentSort: SearchSortType = SearchSortType.RELEVANCE
    private val loadStatesFlow = MutableStateFlow<CombinedLoadStates?>(null)
    /**
     * Gathers the query, sort, recent-search flag and results count for one search until
     * flushPendingAnalytics reports and resets it.
     */
    private var searchEvent: SearchEvent = SearchEvent()
    private val searchFieldState = TextFieldState()

    fun clearSearchField() {
        searchFieldState.clearText()
    }

    fun removeRecentSearch(query: String) {
        searchHistoryProvider.removeFromHistory(query)
        analytics.trackEvent("search", "remove recent search", query);
    }

    fun getArticlesFlow(): StateFlow<PagingData<SearchFeedItemModel>> = articlesFlow
    fun getSearchFieldState(): TextFieldState = searchFieldState
    fun getRecentSearches(): List<FeedItem> = searchInteractor.getHistory()
    fun getSearchProvider(): String = if (semanticSearchEnabled) "vertex" else "open search"
    /**
     * Any sort type other than the two named falls back to the relevance label.
     */
    fun sortTypeName(sortType: SearchSortType): String = when (sortType) {
        SearchSortType.RELEVANCE -> "relevance"
        SearchSortType.MOST_RECENT -> "latest"
        else -> "relevance"
    }
    fun getResultsState(): StateFlow<SearchState> = resultsState
    fun isSemanticSearchEnabled(): Boolean = semanticSearchEnabled

    fun submitSearch(query: String, isRecentSearch: Boolean) {

        if(!searchStarted) {
            searchStarted = true
        }
        // The event keeps the untrimmed query; combine2 replaces it with the trimmed query once
        // the new value reaches queryFlow.
        searchEvent = SearchEvent(query = query, isRecentSearch = isRecentSearch)
        val query = query.trim()
        if (isRecentSearch) { // if search is from recent
            searchFieldState.clearText()
            // Replaces the field text so the box shows the chosen recent query.
            searchFieldState.edit { insert(0, query) }
        }
        // Example: submitting "cats" while the query is already "cats" flips the reload key from
        // false to true, so the same search runs again. Submitting " dogs " stores "dogs" and
        // starts a new search.
        if (queryFlow.value == query) {
            savedStateHandle.set("SearchForceReloadKey", !forceReloadFlow.value)
        } else {
            savedStateHandle.set("SearchQueryKey", query)
        }
    }

    /**
     * Recomputed whenever any of the five inputs emits. It stays shared for five seconds after the
     * last collector leaves and starts as Loading.
     */
    private val resultsState: StateFlow<SearchState> = combine(
        resultsCountFlow,
        sortFlow,
        loadStatesFlow,
        firstLoadFlow,
        searchHistoryProvider.getHistory()
    ) { resultsCount, sort, loadState, firstLoad, history ->
        if (loadState == null) {
            SearchState.Loading
        } else {
            var errorState: SearchError? = null
            // Before the first completed load, a refresh error is only attached to the initial or
            // recent-searches screen, and Loading is shown only once a search has started.
            if (!firstLoad) {
                if (loadState.refresh is LoadState.Error) {
                    val error =
                        (loadState.refresh as LoadState.Error).error
                    errorState =
                        SearchError.Error(metroErrorUtil.getErrorMessage(error))
                }
                if (searchStarted && loadState.refresh is LoadState.Loading) {
                    SearchState.Loading
                } else {
                    if (history.isEmpty()) {
                        SearchState.Initial(errorState)
                    } else {
                        SearchState.RecentSearches(history, errorState)
                    }
                }
            } else {
                // After the first load, a refresh error keeps whatever count is known, so earlier
                // results stay listed with the error. A null count means no total has arrived yet.
                when {
                    loadState.refresh is LoadState.Loading -> SearchState.Loading
                    loadState.refresh is LoadState.Error -> {
                        val error = (loadState.refresh as LoadState.Error).error
                        val errorType =
                            SearchError.Error(metroErrorUtil.getErrorMessage(error))
                        when {
                            resultsCount == null -> SearchState.Initial(errorType)
                            resultsCount == 0 -> SearchState.Empty(errorType)
                            else -> SearchState.Items(
                                sortType = sort,
                                resultsCount = resultsCount,
                                appendLoading = loadState.append is LoadState.Loading,
                                error = errorType,
                                isImproveSearchHintEnabled = this.isSemanticSearchEnabled()
                            )
                        }
                    }

                    // A null count shows Items with a count of 0; only an exact 0 reaches the
                    // Empty branch. An append error becomes a footer error rather than replacing
                    // the list.
                    resultsCount == null || resultsCount != 0 -> {
                        var error: SearchError? = null
                        if (loadState.append is LoadState.Error) {
                            val footerError =
                                (loadState.append as LoadState.Error).error
                            error =
                                SearchError.Footer(metroErrorUtil.getErrorMessage(footerError))
                        }
                        SearchState.Items(
                            sortType = sort,
                            resultsCount = resultsCount ?: 0,
                            appendLoading = loadState.append is LoadState.Loading,
                            error = error,
                            isImproveSearchHintEnabled = this.isSemanticSearchEnabled()
                        )
                    }

                    else -> SearchState.Empty()
                }
            }
        }
    }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = SearchState.Loading
        )

    override val pageKey: String = "search"

    /**
     * Search pages come from the interactor's pager (articlesFlow), not through the data loader.
     */
    override fun getFlowFor(key: Any?): Flow<*> = emptyFlow<Any>()

    override fun getObservableFor(key: Any?): Observable<Any> = Observable.empty()

    override fun observeLoadState(loadStateFlow: Flow<Any>) {
        // Each value must be a CombinedLoadStates or the cast throws; collection ends when
        // viewModelScope is cancelled.
        viewModelScope.launch { loadStateFlow.collect { onLoadStates(it as CombinedLoadStates) } }
    }

    /**
     * Declared after the saved-state flows and searchEvent, because property initializers run top
     * to bottom and this one reads them during construction.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val articlesFlow: StateFlow<PagingData<SearchFeedItemModel>> = observeHistory()
        .combine2()

    /**
     * Pairs each query with the pending sort, and the reload toggle only forces a new emission.
     * transformLatest cancels the running search when any of the three changes.
     */
    private fun Flow<String>.combine2() =
        combine(
            this,
            pendingSortFlow,
            forceReloadFlow
        ) { query, sort, _ ->
            searchEvent = searchEvent.copy(query = query, sortType = sort)
            query to sort
        }
            .transformLatest { (query, sort) ->
                emitAll(searchArticles(query, sort))
            }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = PagingData.empty()
            )

    /**
     * The initial empty query is dropped, so articlesFlow stays PagingData.empty until a query is
     * set. Each new query is added to history once, before combine2 pairs it with a sort; reload
     * toggles do not add it again.
     */
    private fun observeHistory() = queryFlow
        .filter { it.isNotEmpty() }
        .onEach { searchHistoryProvider.addToHistory(it) }

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun searchArticles(query: String, sortType: SearchSortType): Flow<PagingData<SearchFeedItemModel>> =
        filtersFlow()
            .transformLatest { filters ->
                coroutineScope {
                    // The pager is cached in this coroutineScope, so the cache lasts until the
                    // filters, query or sort change and transformLatest cancels the block.
                    // setResultsCount receives the total.
                    emitAll(
                        searchInteractor.search(
                            query,
                            sortType,
                            isSemanticSearchEnabled(),
                            filters,
                            null,
                            ::setResultsCount
                        ).cachedIn(this)
                    )
                }
            }

    fun setPendingSort(sortType: SearchSortType) {
        // Starts a fresh event marked as not a recent search; combine2 then fills in the query and
        // sort.
        searchEvent = SearchEvent(isRecentSearch = false)
        // Same toggle rule as submitSearch: picking the current sort again re-runs the search.
        if (pendingSortFlow.value == sortType) {
            savedStateHandle.set("SearchForceReloadKey", !forceReloadFlow.value)
        } else {
            savedStateHandle.set("SearchPendingSortKey", sortType)
        }
    }

    /**
     * Storing the count feeds resultsState, and the flush sends the analytics for the search that
     * produced it.
     */
    fun setResultsCount(count: Int) {
        searchEvent = searchEvent.copy(resultsCount = count)
        savedStateHandle.set(
            "SearchResultsCountKey",
            count
        )
        flushPendingAnalytics()
    }

    fun setArticlePositions(articlesList: List<SearchFeedItemModel>) {

        val SearchHistoryList: MutableList<SearchFeedItemModel> = mutableListOf()
        // Positions are zero-based list indices. Each itemInfo must be a HomepageItemInfo or the
        // cast throws.
        articlesList.forEachIndexed { index, model ->
            model.position = index
            (model.itemInfo as NewsItemInfo.HomepageItemInfo).assetIndex = index
            SearchHistoryList.add(model)
        }
        searchInteractor.setHistory(SearchHistoryList)
    }

    fun trackResultClick(articleClick: ArticleClick, isInternalArticle: Boolean) {

        // A count not yet received is reported as 0.
        val resultsCount = resultsCountFlow.value ?: 0
        val data = mapOf(
            AnalyticsKey.TERMS to listOf(queryFlow.value),
            AnalyticsKey.FILTERS to mapOf("sortBy" to sortTypeName(currentSort)),
            AnalyticsKey.TOTAL_RESULTS to resultsCount,
            AnalyticsKey.PAGE_RESULTS to 20,
            AnalyticsKey.SEARCH_PROVIDER to getSearchProvider(),
            AnalyticsKey.RESULT_NAME to articleClick.headline,
            AnalyticsKey.RESULT_POS_COL to 1,
            AnalyticsKey.RESULT_POS_ROW to articleClick.position,
            AnalyticsKey.TARGET_ID to articleClick.articleId,
            AnalyticsKey.TARGET_URL to when {
                // Internal articles are reported as a flavor-specific base joined to the article
                // id; other articles use the click's own URL.
                isInternalArticle -> {
                    val baseUrl = when (UiComponents.uicConfig.endpointFlavor) {
                        "theage" -> "https://app.masthead-one.example/"
                        else -> "https://app.masthead-two.example/" // default for other flavors
                    }
                    "$baseUrl${articleClick.articleId}"
                }

                else -> articleClick.url
            }
        )
        // Dimension keys are sent as their enum names.
        analytics.trackEvent(
            "search result click",
            "",
            dimensionMap = data.mapKeys { it.key.name }
        )
    }

    fun trackBackClick() {
        analytics.trackEvent("search", "click", "back");
    }

    fun trackClearClick() {
        analytics.trackEvent("search", "click", "clear_search");
    }


    fun trackImproveResultsClick() {
        analytics.trackEvent("search", "click", "improve results", null, "search");
    }

    fun trackImproveResultsDismiss() {
        analytics.trackEvent("search", "dismiss", "improve results", null, "search");
    }

    fun trackSearchView() {
        analytics.trackPageView("search", PageAnalytics.create());
    }

    fun trackSiteSearch(query: String, resultCount: Int, sortType: SearchSortType?) {

        // A null sortType falls back to the committed sort in sortFlow, not the pending one.
        val data = mapOf(
            AnalyticsKey.TERMS to listOf(query),
            AnalyticsKey.FILTERS to mapOf("sortBy" to sortTypeName(sortType ?: sortFlow.value)),
            AnalyticsKey.TOTAL_RESULTS to resultCount,
            AnalyticsKey.PAGE_RESULTS to 20,
            AnalyticsKey.SEARCH_PROVIDER to if (semanticSearchEnabled) "vertex" else "open search",
            AnalyticsKey.SEARCH_ID to ""
        )
        analytics.trackEvent(
            "site search",
            "",
            dimensionMap = data.mapKeys { it.key.name }
        )
    }

    fun flushPendingAnalytics() {
        // Does nothing unless searchEvent.isSearchEvent() holds.
        if (searchEvent.isSearchEvent()) {
            val sortType = searchEvent.sortType ?: sortFlow.value
            val sortTypeName = sortTypeName(sortType)
            val actionCategory =
                if (searchEvent.isRecentSearch == true) "recent search hit" else "search hit"

            trackSiteSearch(
                searchEvent.query ?: "",
                searchEvent.resultsCount ?: 0,
                searchEvent.sortType
            )
            analytics.trackEvent(
                "search",
                actionCategory,
                searchEvent.query,
                (searchEvent.resultsCount ?: 0).toLong(),
                sortTypeName
            );

            // currentSort falls back to RELEVANCE when the event carries no sort; the event is
            // then reset for the next search.
            currentSort = searchEvent.sortType ?: SearchSortType.RELEVANCE
            searchEvent = SearchEvent()
        }
    }

    fun onLoadStates(loadStates: CombinedLoadStates) {
        // Only a finished refresh commits the pending sort and, once a search has started, sets
        // the first-load flag; nothing here sets the flag back to false.
        if (loadStates.refresh is LoadState.NotLoading) {
            savedStateHandle.set("SearchSortKey", pendingSortFlow.value)
            if (searchStarted) {
                savedStateHandle.set("SearchFirstLoadKey", true)
            }
        }
        loadStatesFlow.value = loadStates
    }
}
