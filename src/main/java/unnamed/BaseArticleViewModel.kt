package unnamed

import androidx.lifecycle.viewModelScope
import androidx.paging.CombinedLoadStates
import androidx.paging.PagingData
import com.calbevel.ink.metro.base.viewmodel.BaseViewModel
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.ImageUrlFormatter
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.utils.StatePagingDataBuilder
import uicomponents.core.network.Environment
import uicomponents.model.feeditem.ArticleClick

/**
 * Base of the article feeds (home, search): loads its pages through StatePagingDataBuilder, keyed
 * by the page key the subclass names, and hands the tiles' clicks on as flows.
 */
abstract class BaseArticleViewModel(
    protected val articleRepository: ArticleRepository,
    protected val imageUrlFormatter: ImageUrlFormatter,
    protected val environment: Environment,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil,
) : BaseViewModel(analytics, metroErrorUtil), StatePagingDataBuilder.DataLoader<Any, Any>, FeedPresenter {

    abstract val pageKey: String

    override val articleClicks = MutableSharedFlow<ArticleClick>()
    override val externalUrls = MutableSharedFlow<ArticleClick>()
    private val saveClicks = MutableSharedFlow<ArticleClick>()
    private val shareClicks = MutableSharedFlow<ArticleClick>()
    private val menuClicks = MutableSharedFlow<ArticleClick>()

    override val pagingData = MutableStateFlow<PagingData<Any>>(PagingData.empty())

    fun articleClickFlow(): MutableSharedFlow<ArticleClick> = articleClicks

    fun saveClickFlow(): MutableSharedFlow<ArticleClick> = saveClicks

    fun shareClickFlow(): MutableSharedFlow<ArticleClick> = shareClicks

    fun menuClickFlow(): MutableSharedFlow<ArticleClick> = menuClicks

    /**
     * The pages last built for the screen; the subclass sets it in observeLoadState.
     */
    fun pagingDataFlow(): MutableStateFlow<PagingData<Any>> = pagingData

    /**
     * The ids of the articles the reader has opened, which the feeds mark as read.
     */
    fun filtersFlow(): Flow<Set<String>> = articleRepository.getVisitedArticlesFlow(null)

    /**
     * One page for [key] (the paging key; [pageKey] for the first page) as a pair of items and next key.
     */
    abstract fun getFlowFor(key: Any?): Flow<*>

    abstract fun getObservableFor(key: Any?): Observable<Any>

    abstract fun observeLoadState(loadStateFlow: Flow<Any>)

    override fun observeLoadStates(loadStates: Flow<CombinedLoadStates>?) {
        loadStates?.let { observeLoadState(it) }
    }

    override fun markArticleAsRead(articleId: String) {
        viewModelScope.launch { articleRepository.updateArticleReadStatus(articleId, null) }
    }

    @Suppress("UNCHECKED_CAST")
    override fun load(param: Any?): Observable<Pair<List<Any>, Any?>> =
        getObservableFor(param) as Observable<Pair<List<Any>, Any?>>

    @Suppress("UNCHECKED_CAST")
    override fun loadFlow(param: Any?): Flow<Pair<List<Any>, Any?>> =
        getFlowFor(param ?: pageKey) as Flow<Pair<List<Any>, Any?>>
}

/**
 * One loaded page: its items and the key of the next page (null when it is the last).
 */
typealias PageResult<A, B> = Pair<A, B>
