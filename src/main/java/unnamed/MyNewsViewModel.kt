/*
 * Builds the "my news" feed for a Hilt view model. A config flow and a second repository flow are
 * combined through FeedItemBuilder into feed items. Those items are filtered and reordered against
 * the saved sections, then numbered by position. The result lives in an eagerly started state
 * flow. Paging data is derived from it, and each list the paging pipeline takes is also kept in
 * currentItems for non-paged readers. FeedItemBuilder reads the section filter and item model
 * factory back from the view model and routes the four click callbacks into the view model's click
 * flows.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import androidx.paging.CombinedLoadStates
import androidx.paging.PagingData
import com.calbevel.ink.metro.module.topstories.viewmodel.SectionedNewsFeedItemModelFactory
import dagger.hilt.android.lifecycle.HiltViewModel
import io.github.wax911.library.model.body.GraphContainer
import io.reactivex.Observable
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import androidx.paging.cachedIn
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.DeviceInfo
import uicomponents.common.dependencies.ImageUrlFormatter
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.common.utils.StatePagingDataBuilder
import uicomponents.core.network.Environment
import uicomponents.homepage.utils.LabeledSectionFilter
import uicomponents.model.Payload
import uicomponents.model.SectionSelection
import uicomponents.model.feeditem.ArticleClick
import uicomponents.model.feeditem.ItemInfo
import uicomponents.model.feeditem.NewsFeedItemModel

/**
 * Several constructor arguments are used only while building the fields below and are not kept.
 * articleRepository, imageUrlFormatter, environment, analytics and metroErrorUtil also go to
 * BaseFeedViewModel.
 */
@HiltViewModel
class MyNewsViewModel @Inject constructor(
    newsFeedRepository: NewsFeedRepository,
    articleRepository: ArticleRepository,
    private val sectionFilter: LabeledSectionFilter,
    deviceInfo: DeviceInfo,
    imageUrlFormatter: ImageUrlFormatter,
    configRepository: BaseConfigRepository,
    selectorRepository: SavedSectionsStore,
    private val itemModelFactory: SectionedNewsFeedItemModelFactory,
    environment: Environment,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil,
) : BaseFeedViewModel(articleRepository, imageUrlFormatter, environment, analytics, metroErrorUtil) {

    /**
     * Holds the paging-data collector started by observePagingState. It is checked there, so a
     * call while this job is still active starts no second collector.
     */
    private var collectJob: Job? = null

    override val title: String = "my news"
    private val selectedSections = selectorRepository.savedSectionsObservable()
    /**
     * Reruns buildFeedItems whenever the config or the news-feed flow emits, using the latest
     * value of each; nothing comes out until both have emitted once. The news-feed value is passed
     * as the selections argument.
     */
    private val feedSource = combine(
        configRepository.observeConfig(),
        newsFeedRepository.observeNewsFeed(),
        FeedItemBuilder(
            this,
            deviceInfo,
            configRepository,
            imageUrlFormatter,
            environment,
        )::buildFeedItems,
    )
    /**
     * Collection starts at once in viewModelScope on the IO dispatcher, and value stays an empty
     * list until the first combined result. Positions are written into the item objects
     * themselves, 0-based in final order; three items get 0, 1 and 2.
     */
    private val feedState = combine(
        selectedSections,
        feedSource,
    ) { sections, items ->
        val unselectedSections = sections.filterNot { it.selected }
        // Items whose section is saved but not selected are dropped. Items from sections absent
        // from the saved list are kept.
        items.removeUnselectedItems(unselectedSections)
            .let {
                // With no saved sections, the order from FeedItemBuilder is kept unchanged.
                if (sections.isNotEmpty()) {
                    it.arrangeBySavedSections(sections)
                } else {
                    it
                }
            }.mapIndexed { index, item -> item.apply { position = index } }
    }.flowOn(Dispatchers.IO).stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Holds the last list given to the paging pipeline and is read by currentItemsFlow. It stays
     * empty until pagingData has been collected.
     */
    private val currentItems = MutableStateFlow<List<NewsFeedItemModel>>(emptyList())

    /**
     * transformLatest cancels the previous paging emission when a new feed state arrives, then
     * records the list and emits fresh paging data. cachedIn shares the result in viewModelScope,
     * so collecting again does not rebuild it.
     */
    private val pagingData = feedState.transformLatest { sectionGroups ->
        currentItems.value = sectionGroups
        emitAll(
            StatePagingDataBuilder(
                this@MyNewsViewModel,
            ).build(),
        )
    }.cachedIn(viewModelScope)

    /**
     * The key is not used. ItemListFlow pairs each list with a null map.
     */
    override fun observeItems(key: String): Flow<Pair<List<NewsFeedItemModel>, Map<String, Any>?>> =
        ItemListFlow(currentItemsFlow())

    /**
     * loadStateFlow is not read; this only forwards paging data into pagingState.
     */
    override fun observePagingState(loadStateFlow: Flow<CombinedLoadStates>) {
        if (collectJob?.isActive == true) return
        collectJob = viewModelScope.launch {
            getPagingDataFlow().collect {
                pagingState.value = it
            }
        }
    }

    /**
     * No items come from this path; the Observable completes without emitting.
     */
    override fun observeItemsRx(key: String): Observable<NewsFeedItemModel> =
        Observable.empty()

    // Uses the last shown items, else the current feed, else waits for the first non-empty feed.
    fun currentItemsFlow(): Flow<List<NewsFeedItemModel>> {
        val items = currentItems.value.ifEmpty { feedState.value }
        if (items.isNotEmpty()) {
            return flowOf(items)
        }
        // NonEmptyListFlow skips feedState's initial empty value. take(1) then completes the flow
        // after the first non-empty list.
        return NonEmptyListFlow(feedState).take(1)
    }

    /**
     * FeedItemBuilder reads this while building items, as it does getSectionFilter.
     */
    fun getItemModelFactory(): SectionedNewsFeedItemModelFactory = itemModelFactory

    fun getPagingDataFlow(): Flow<PagingData<NewsFeedItemModel>> = pagingData

    fun getSelectedSectionsFlow(): Flow<List<SectionSelection>> = selectedSections

    fun getSectionFilter(): LabeledSectionFilter = sectionFilter

    /**
     * Matching is by name only. If a name appears on both a selected and an unselected entry,
     * items of that name are removed.
     */
    private fun List<NewsFeedItemModel>.removeUnselectedItems(unselectedSections: List<SectionSelection>): List<NewsFeedItemModel> {
        val unselected = unselectedSections.map { it.name }
        return this.filterNot { unselected.contains(it.sectionName) }
    }

    /**
     * Example: saved [B, A, B] and items a1(A), b1(B), c1(C), a2(A) give [b1, a1, a2, c1]. Saved
     * sections that lost all their items earlier simply contribute nothing.
     */
    private fun List<NewsFeedItemModel>.arrangeBySavedSections(savedSections: List<SectionSelection>): List<NewsFeedItemModel> {
        val arrangedItems = mutableListOf<NewsFeedItemModel>()
        val identicalSectionNames = mutableSetOf<String>()
        // Set.add returns false for a name already seen, so only the first saved entry of each
        // name is kept, in saved order.
        val identicalSections = savedSections.filter { identicalSectionNames.add(it.name) }
        val orderedSectionNames = identicalSections.map { it.name }.toSet()

        for (section in identicalSections) {
            // filter keeps the items' relative order within each section.
            arrangedItems.addAll(filter { it.sectionName == section.name })
        }

        // Items from sections not named in the saved list go last, in their original order.
        arrangedItems.addAll(filterNot { orderedSectionNames.contains(it.sectionName) })
        return arrangedItems
    }

    /**
     * Adapts a list flow to the base class's pair shape by wrapping the downstream collector.
     */
    class ItemListFlow(private val flowValue: Flow<List<NewsFeedItemModel>>) :
        Flow<Pair<List<NewsFeedItemModel>, Map<String, Any>?>> {
        override suspend fun collect(
            collector: FlowCollector<Pair<List<NewsFeedItemModel>, Map<String, Any>?>>,
        ) =
            flowValue.collect(
                ItemListCollector(
                    collector,
                ),
            )

        class ItemListCollector(private val collectorValue: FlowCollector<Pair<List<NewsFeedItemModel>, Map<String, Any>?>>) :
            FlowCollector<List<NewsFeedItemModel>> {
            override suspend fun emit(value: List<NewsFeedItemModel>) =
                collectorValue.emit(Pair(value, null))
        }
    }

    /**
     * Passes on only non-empty lists, so a collector may wait until the first non-empty emission.
     */
    class NonEmptyListFlow(private val flowValue: Flow<List<NewsFeedItemModel>>) :
        Flow<List<NewsFeedItemModel>> {
        override suspend fun collect(collector: FlowCollector<List<NewsFeedItemModel>>) =
            flowValue.collect(
                NonEmptyListCollector(
                    collector,
                ),
            )

        class NonEmptyListCollector(private val collectorValue: FlowCollector<List<NewsFeedItemModel>>) :
            FlowCollector<List<NewsFeedItemModel>> {
            override suspend fun emit(value: List<NewsFeedItemModel>) {
                if (value.isNotEmpty()) collectorValue.emit(value)
            }
        }
    }

    /**
     * Created once while feedSource is initialised. It holds the view model to reach its filter,
     * item factory, tracker state and click flows.
     */
    class FeedItemBuilder(
        private val viewModel: MyNewsViewModel,
        private val deviceInfo: DeviceInfo,
        private val configRepository: BaseConfigRepository,
        private val imageUrlFormatter: ImageUrlFormatter,
        private val environment: Environment,
    ) {
        suspend fun buildFeedItems(
            container: GraphContainer<Payload>,
            selections: List<SectionSelection>,
        ): List<NewsFeedItemModel> {
            val filter = viewModel.getSectionFilter()
            // A null at any step of the config path yields an empty list. For duplicate names,
            // distinctBy keeps the first section.
            val sections = container.data
                ?.mobileAppConfig
                ?.config
                ?.frontPage
                ?.chapters
                ?.myNews
                ?.sections
                ?.distinctBy { it.name }
                .orEmpty()

            val selectedSections = filter.filterSections(sections, selections)
            // trackerState is passed with null values filtered out.
            val feedItems = viewModel.getItemModelFactory()
                .buildSectionedFeedItems(
                    sections = selectedSections,
                    trackerState = viewModel.trackerState.filterNotNull(),
                    deviceInfo = deviceInfo,
                    configRepository = configRepository,
                    imageUrlFormatter = imageUrlFormatter,
                    onFirstClick = { click -> emitFirstClick(click) },
                    onClick = { click -> emitSecondClick(click) },
                    onThirdClick = { click -> emitThirdClick(click) },
                    onFourthClick = { click -> emitFourthClick(click) },
                    offset = -1,
                    environment = environment,
                )
            // Every item's itemInfo must be a HomepageItemInfo, or the cast throws
            // ClassCastException. lastModified comes from each item's own lastModifiedDateTime.
            feedItems.forEach {
                it.itemInfo.run {
                    this as ItemInfo.HomepageItemInfo
                    lastModified = it.lastModifiedDateTime.toLastModifiedString()
                }
            }
            return feedItems
        }

        /**
         * Each emit function forwards to its launch function. The factory receives these as
         * non-suspending callbacks.
         */
        private fun emitFirstClick(click: ArticleClick) = launchFirstClick(click)

        private fun emitSecondClick(click: ArticleClick) = launchSecondClick(click)

        private fun emitThirdClick(click: ArticleClick) = launchThirdClick(click)

        private fun emitFourthClick(click: ArticleClick) = launchFourthClick(click)

        /**
         * emit suspends, so it runs in a new coroutine in viewModelScope. The callback returns at
         * once, and a pending emit is cancelled along with the scope.
         */
        private fun launchFirstClick(click: ArticleClick) {
            viewModel.viewModelScope.launch {
                viewModel.firstClick.emit(click)
            }
        }

        /**
         * Same pattern as launchFirstClick, targeting secondClick.
         */
        private fun launchSecondClick(click: ArticleClick) {
            viewModel.viewModelScope.launch {
                viewModel.secondClick.emit(click)
            }
        }

        /**
         * Same pattern, targeting thirdClick.
         */
        private fun launchThirdClick(click: ArticleClick) {
            viewModel.viewModelScope.launch {
                viewModel.thirdClick.emit(click)
            }
        }

        /**
         * Same pattern, targeting fourthClick.
         */
        private fun launchFourthClick(click: ArticleClick) {
            viewModel.viewModelScope.launch {
                viewModel.fourthClick.emit(click)
            }
        }
    }

    companion object
}
