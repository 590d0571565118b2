/*
 * Drives one section's feed screen. On creation it finds the menu section for the saved path,
 * fetches its stories once, turns them into tiles with the configured ads, and publishes the list
 * in feed. Loading, error status, load-more messages and url requests each go out through their
 * own flow. The base class's paging reads feed through getFlowFor.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.cachedIn
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Observable
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.withContext
import uicomponents.article.ads.SectionAdManager
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.DeviceInfo
import uicomponents.common.dependencies.ImageUrlFormatter
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.common.utils.StatePagingDataBuilder
import uicomponents.core.network.Environment
import uicomponents.core.repository.NuidRepository
import uicomponents.core.repository.dataprovider.DataResult
import uicomponents.homepage.utils.SectionFilter
import uicomponents.homepage.viewmodel.NewsFeedItemModelFactory
import uicomponents.model.DividerType
import uicomponents.model.SectionAsset
import uicomponents.model.feeditem.AdFeedItem
import uicomponents.model.feeditem.FeedItem
import uicomponents.model.more.IASection

/**
 * The feed of one section (or sub-section): the section whose path the screen was opened with, its
 * stories fetched by the section's query, with the ads the config places between them.
 */
@HiltViewModel
class SectionNewsFeedViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val deviceInfo: DeviceInfo,
    articleRepository: ArticleRepository,
    imageUrlFormatter: ImageUrlFormatter,
    environment: Environment,
    private val configRepository: BaseConfigRepository,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil,
    private val sectionInteractor: SectionInteractor,
    val sectionFilter: SectionFilter,
    private val newsFeedItemModelFactory: NewsFeedItemModelFactory,
    private val sectionAdManager: SectionAdManager,
    private val nuidRepository: NuidRepository,
    private val dispatcher: CoroutineDispatcher,
) : BaseArticleViewModel(
    articleRepository,
    imageUrlFormatter,
    environment,
    analytics,
    metroErrorUtil,
) {

    /**
     * How a load ended: with content (a message then goes in a snackbar over it) or without (the
     * error view shows the message).
     */
    data class ErrorStatus(
        val successLoad: Boolean,
        val errorMessage: String,
        val throwable: Throwable?,
    )

    /**
     * The path the screen was opened with; the empty string when there is none.
     */
    val path: String = savedStateHandle.get<String>("path") ?: ""

    override val pageKey: String
        get() = path

    /**
     * Stays null until the first successful load, so observeFeed and getFlowFor wait instead of
     * seeing an empty list; a failed load leaves the previous list in place.
     */
    private val feed = MutableStateFlow<List<FeedItem>?>(null)

    private val mutableErrorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = mutableErrorMessage.asStateFlow()

    private val mutableLoadingState = MutableStateFlow(false)
    val loadingState: StateFlow<Boolean> = mutableLoadingState.asStateFlow()

    private val mutableErrorStatus = MutableStateFlow<ErrorStatus?>(null)
    val errorStatus: StateFlow<ErrorStatus?> = mutableErrorStatus.asStateFlow()

    /**
     * With no collector, an emitted url is not kept. The one buffer slot lets tryEmit hand a url
     * to a collector that is still busy; another url while that slot is full is dropped.
     */
    private val mutableUrlRequests = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val urlRequests: SharedFlow<String> = mutableUrlRequests.asSharedFlow()

    init {
        loadFeed()
    }

    /**
     * Asks the screen to open [url]; an empty or missing url is dropped.
     */
    fun requestUrl(url: String?) {
        url?.takeIf { it.isNotEmpty() }?.let { mutableUrlRequests.tryEmit(it) }
    }

    /**
     * The items of the last load, as soon as there are any.
     */
    fun observeFeed(): Flow<List<FeedItem>> = feed.filterNotNull()

    /**
     * Runs one full load in viewModelScope. loadingState is true from its start to its end
     * whatever the outcome, because the finally block clears it.
     */
    fun loadFeed() {
        viewModelScope.launch {
            mutableLoadingState.value = true
            try {
                val (top, section) = findSection()
                // A failing or empty nuid stream is logged and replaced by the empty string, so
                // the feed still loads without an identifier.
                val nuid = nuidRepository.nuid().catch { Logger.logError(it) }.firstOrNull() ?: ""
                // Waits for the first emission that is not Loading; the fetch runs on dispatcher
                // with showAds set.
                val result = sectionInteractor.getSectionFeed(section, true)
                    .asFlow()
                    .flowOn(dispatcher)
                    .first { it !is DataResult.Loading }
                when (result) {
                    is DataResult.Success -> {
                        // Items are built off the main thread, and only then is feed replaced, so
                        // observers get the whole list with its ads at once.
                        val items = withContext(dispatcher) { buildItems(top, section, result.data, nuid) }
                        feed.value = items
                        // A success that still carries a remote error keeps the content and is
                        // marked as a successful load with a message; a clean success clears the
                        // status to null.
                        mutableErrorStatus.value = result.remoteError?.let {
                            ErrorStatus(true, metroErrorUtil.getErrorMessage(it), it)
                        }
                    }
                    is DataResult.Error -> reportError(result.throwable)
                    else -> Unit
                }
            } catch (e: Exception) {
                reportError(e)
            } finally {
                mutableLoadingState.value = false
            }
        }
    }

    /**
     * successLoad is true only while a non-empty list from an earlier load is still in feed; a
     * first failure, or one after an empty load, reports false.
     */
    private fun reportError(throwable: Throwable) {
        Logger.logError(throwable)
        mutableErrorStatus.value =
            ErrorStatus(feed.value?.isNotEmpty() == true, metroErrorUtil.getErrorMessage(throwable), throwable)
    }

    /**
     * The menu section with this screen's path, with the top section it belongs to (itself when it
     * is a top section).
     */
    private suspend fun findSection(): Pair<IASection, IASection> {
        // Takes the first section the interactor emits for this path; when its path equals ours,
        // it is the wanted section itself.
        val top = sectionInteractor.getSections(path, null).first()
        if (top.path == path) return top to top
        // Otherwise the wanted section must be one of that section's sub-sections with exactly
        // this path. No match, or an empty flow, throws NoSuchElementException, which loadFeed
        // turns into an error status.
        return top to sectionInteractor.getSubSections(top.path, null).first().first { it.path == path }
    }

    /**
     * One tile a story, in feed order; each ad of the config goes after its showAfter-th story
     * when the section has at least its minElements stories.
     */
    private suspend fun buildItems(top: IASection, section: IASection, sectionAsset: SectionAsset, nuid: String): List<FeedItem> {
        // A missing config at any level leaves config null, and the stories are then returned with
        // no ads.
        val config = configRepository.observeConfigFlow().first().data?.mobileAppConfig?.config
        val regexForceExternal = configRepository.regexForceWebView
        // Every asset gets the same medium-image single-story layout, with its list index passed
        // in both index arguments. Clicks re-emit on the base class's flows, and link taps go
        // through requestUrl.
        val stories: List<FeedItem> = sectionAsset.assets.mapIndexed { index, asset ->
            newsFeedItemModelFactory.itemModelFrom(
                asset,
                "",
                index,
                ArticleLayout(FeedItemType.ONE_STORY_MEDIUM_IMAGE_STORY_TILE, 1.0f, DividerType.HORIZONTAL_RELATED),
                "",
                false,
                section.name,
                filtersFlow(),
                deviceInfo,
                imageUrlFormatter,
                { click -> viewModelScope.launch { articleClickFlow().emit(click) } },
                { click -> viewModelScope.launch { saveClickFlow().emit(click) } },
                { click -> viewModelScope.launch { shareClickFlow().emit(click) } },
                { click -> viewModelScope.launch { menuClickFlow().emit(click) } },
                { link -> requestUrl(link.link) },
                null,
                null,
                index,
                environment,
                null,
                regexForceExternal,
                null,
                sectionAsset.contentUnitGroupName,
            )
        }
        val adUnit = config?.homePage?.adUnit ?: return stories
        // Only the first max configs in config order are considered, before the filter. Example:
        // with 10 stories and configs showing after 3 and 6, the second ad goes in at index 6
        // first and the first ad at index 3 after it, giving s1 s2 s3 ad s4 s5 s6 ad s7 and on.
        val items = stories.toMutableList()
        // Null when the resolved section is the top section itself, compared by reference;
        // otherwise the sub-section's name goes into the ad targeting.
        val subsection = section.name.takeIf { section !== top }
        // Later ads go in first so the earlier positions stay as configured.
        adUnit.configs.withIndex()
            .take(adUnit.max)
            .filter { (_, adConfig) -> stories.size >= adConfig.minElements && adConfig.showAfter <= stories.size }
            .sortedByDescending { (_, adConfig) -> adConfig.showAfter }
            .forEach { (index, adConfig) ->
                sectionAdManager.sectionAd(adUnit, top.name, subsection, index, nuid)
                    ?.let { ad ->
                        items.add(adConfig.showAfter, AdFeedItem(ad, ArticleLayout(FeedItemType.STANDARD_ADS, 1.0f, DividerType.NONE)))
                    }
            }
        return items
    }

    /**
     * Whatever the key, waits for the first non-null feed and wraps it in a PageResult with null
     * as its second value; this flow does not see any later reload of feed.
     */
    override fun getFlowFor(key: Any?): Flow<*> = observeFeed().take(1).map { PageResult(it, null) }

    override fun getObservableFor(key: Any?): Observable<Any> = Observable.empty()

    /**
     * Builds the pages for the screen and follows the list's load states: loading while the first
     * page loads, and a load-more error as a message.
     */
    override fun observeLoadState(loadStateFlow: Flow<Any>) {
        // The built paging data is cached in viewModelScope so a screen that collects again reuses
        // it, and each emission is pushed into the base class's pagingDataFlow.
        viewModelScope.launch {
            StatePagingDataBuilder(this@SectionNewsFeedViewModel, ioDispatcher = dispatcher).build()
                .cachedIn(viewModelScope)
                .collect { pagingDataFlow().value = it }
        }
        viewModelScope.launch {
            loadStateFlow.filterIsInstance<CombinedLoadStates>()
                .collect { states ->
                    mutableLoadingState.value = states.refresh is LoadState.Loading
                    // Cleared to null whenever the append state is not an error, so a message
                    // lasts only as long as that error state.
                    mutableErrorMessage.value =
                        (states.append as? LoadState.Error)?.let { metroErrorUtil.getErrorMessage(it.error) }
                }
        }
    }
}
