/*
 * Builds the item list for a sectioned news screen and exposes it both as a StateFlow and as
 * paging data. Config sections and headline assets are combined, mapped into item models by the
 * nested mapper, then merged with the saved section selections: unselected sections are dropped,
 * items are reordered by saved order and positions are numbered. pagingDataFlow stores each list
 * in itemsFlow before building paging data, so the items getter and itemsFlowForSection can serve
 * it. Nothing copies paging data into the base holder until observeLoadState or setupFlows is
 * called, and item clicks are re-emitted on the base class's click flows.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.calbevel.ink.metro.module.topstories.viewmodel.SectionedNewsFeedItemModelFactory
import dagger.hilt.android.lifecycle.HiltViewModel
import io.github.wax911.library.model.body.GraphContainer
import io.reactivex.Observable
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformLatest
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.DeviceInfo
import uicomponents.common.dependencies.ImageUrlFormatter
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.common.utils.StatePagingDataBuilder
import uicomponents.core.network.Environment
import uicomponents.homepage.utils.LabeledSectionFilter
import uicomponents.model.Payload
import uicomponents.model.Section
import uicomponents.model.SectionAsset
import uicomponents.model.Asset
import uicomponents.model.SectionSelection
import uicomponents.model.feeditem.ArticleClick
import uicomponents.model.feeditem.ItemInfo
import uicomponents.model.feeditem.NewsFeedItemModel

/**
 * ViewModel for the "My News" tab.
 * 
 * This ViewModel combines:
 * - News feed content from the news feed repository
 * - Saved section selections
 */
@HiltViewModel
class TopStoriesFeedViewModel @Inject constructor(
    newsFeedRepository: BaseNewsFeedRepository,
    articleRepository: ArticleRepository,
    val sectionFilter: LabeledSectionFilter,
    deviceInfo: DeviceInfo,
    imageUrlFormatter: ImageUrlFormatter,
    configRepository: BaseConfigRepository,
    selectorRepository: SectionSelectorRepository,
    val newsFeedItemModelFactory: SectionedNewsFeedItemModelFactory,
    environment: Environment,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil
) : BaseArticleViewModel(
    articleRepository = articleRepository,
    imageUrlFormatter = imageUrlFormatter,
    environment = environment,
    analytics = analytics,
    metroErrorUtil = metroErrorUtil
) {
    /**
     * Also serves as pageKey, so this fixed string identifies the page to the base class.
     */
    private val sectionTitle = "my news"

    // ==================== Local Fields ====================
    
    /**
     * Saved section selections.
     */
    val savedSections = selectorRepository.observeSelections(null)

    // ==================== Data Flow ====================

    /**
     * Flow of item models (before filtering by saved sections).
     * Combines config data with news feed data to build the initial item models.
     */
    private val itemModels = combine(
        configRepository.observeConfigFlow(),
        newsFeedRepository.observeHeadlinesFlow(null)
    ) { baseAppConfig, feedContainer ->
        FeedItemsMapper(
            viewModel = this,
            deviceInfo = deviceInfo,
            configRepository = configRepository,
            imageUrlFormatter = imageUrlFormatter,
            environment = environment
        ).buildFeedItems(baseAppConfig, feedContainer)
    }
    
    /**
     * Final state of items after filtering and ordering.
     * This is the merged result of the feed data and saved sections.
     */
    val itemState: StateFlow<List<NewsFeedItemModel>> = combine(
        savedSections,
        itemModels
    ) { sections, models ->
        // Step 1: Filter out items from unselected sections
        val filteredModels = filteredModels(models, sections.filter { !it.selected })
        
        // Step 2: Order items according to saved section order
        val orderedItems = if (sections.isNotEmpty()) {
            // Only non-empty selections can reorder. For example, saved sections [B selected, A
            // selected, C unselected] and items from A, B, C and D give B items, then A items,
            // then D items. C items were already removed in step 1.
            orderItemsBySections(filteredModels, sections)
        } else {
            // With no saved selections, the filter removed nothing, so the feed order from the
            // mapper is kept.
            filteredModels
        }
        
        // Step 3: Assign positions for tracking
        orderedItems.forEachIndexed { index, newsFeedItemModel ->
            newsFeedItemModel.position = index
        }
        
        // Positions are written into the shared model objects in place, so each emission renumbers
        // them from 0 to size minus 1 in the new order.
        orderedItems
    }
    .flowOn(Dispatchers.IO)
    .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    // ==================== Pagination ====================

    private var feedJob: Job? = null
    
    /**
     * Paging API: Flow of PagingData built with StatePagingDataBuilder.
     * Items are set via the internal MutableStateFlow when loading starts.
     */
    private val itemsFlow = MutableStateFlow<List<NewsFeedItemModel>>(emptyList())
    /**
     * transformLatest cancels an unfinished build when a newer item list arrives, and cachedIn
     * keeps the latest PagingData in viewModelScope so that collecting again does not rebuild it.
     */
    val pagingDataFlow: Flow<PagingData<Any>> = itemState
        .transformLatest { items ->
            itemsFlow.value = items
            // itemsFlow is written before the build, so anything the builder reads through the
            // items getter already sees this list rather than an older one.
            emitAll(StatePagingDataBuilder(this@TopStoriesFeedViewModel).build())
        }
        .cachedIn(viewModelScope)

    // ==================== Overrides ====================

    override val pageKey: String = sectionTitle

    /**
     * sectionId must be a non-null String or the cast throws. The key itself does not change which
     * items are returned.
     */
    override fun getFlowFor(sectionId: Any?): Flow<*> = 
        itemsFlowForSection(sectionId as String)
    
    /**
     * The same cast rule applies here; the result completes without emitting.
     */
    override fun getObservableFor(sectionId: Any?): io.reactivex.Observable<Any> {
        return emptyObservableForSection(sectionId as String)
    }

    /**
     * The loadStateFlow argument is not used; the call only makes sure one collector of
     * pagingDataFlow is running.
     */
    override fun observeLoadState(loadStateFlow: Flow<Any>) {
        // A new collector starts only if none was launched or the previous one finished or was
        // cancelled, so repeated calls do not add parallel collectors.
        if (feedJob == null || feedJob?.isActive == false) {
            feedJob = viewModelScope.launch {
                // Every PagingData emitted is written into the holder returned by the base class's
                // pagingDataFlow(), replacing the previous value.
                pagingDataFlow.collect { pagingDataFlow().value = it }
            }
        }
    }

    /**
     * Starts feeding the screen's pages (the same collection observeLoadState starts).
     */
    fun setupFlows() {
        // The empty flow only fills the unused parameter.
        observeLoadState(emptyFlow())
    }

    // ==================== Helper Methods ====================

    /**
     * Filters out items that belong to unselected sections.
     */
    private fun filteredModels(
        itemModels: List<NewsFeedItemModel>,
        unselectedSections: List<SectionSelection>
    ): List<NewsFeedItemModel> {
        val unselectedSectionNames = unselectedSections.map { it.name }
        // Matching is by exact name. An item whose sectionName is not in the selection list at all
        // is kept, and an empty unselected list keeps every item.
        val filteredItems = itemModels.filter { it.sectionName !in unselectedSectionNames }
        return filteredItems
    }

    /**
     * Orders items according to the saved section order.
     * Items from sections appear first (in order), then any remaining items.
     */
    private fun orderItemsBySections(
        itemModels: List<NewsFeedItemModel>,
        savedSections: List<SectionSelection>
    ): List<NewsFeedItemModel> {
        val sortedItems = mutableListOf<NewsFeedItemModel>()
        // distinctBy keeps the first occurrence of each name, so a duplicated section cannot add
        // its items twice.
        val distinctSections = savedSections.distinctBy { it.name }
        // The set holds names of both selected and unselected sections, so the fallback pass below
        // only picks up items from sections absent from the saved list.
        val sectionNameSet = distinctSections.map { it.name }.toSet()
        
        // Add items in the order of sections
        distinctSections.forEach { section ->
            sortedItems.addAll(itemModels.filter { it.sectionName == section.name })
        }
        // Add items with names not in sections (fallback)
        sortedItems.addAll(itemModels.filter { it.sectionName !in sectionNameSet })
        // Items keep their relative feed order within each section group.
        return sortedItems
    }

    /**
     * Current items, or the first non-empty item state if none are available yet.
     */
    val items: Flow<List<NewsFeedItemModel>> get() {
        // A getter, so each access takes a fresh snapshot instead of a stored flow.
        val current = itemsFlow.value
        // itemsFlow is filled only once pagingDataFlow runs; before that, the eagerly started
        // itemState value is used.
        val effective = if (current.isNotEmpty()) current else itemState.value
        return if (effective.isNotEmpty()) {
            // A known list is served as a single-value flow that completes at once.
            flowOf(effective)
        } else {
            // When both are still empty, the flow waits for the first non-empty itemState and then
            // completes, so consumers never receive an empty list from here.
            itemState
                .filter { it.isNotEmpty() }
                .take(1)
        }
    }

    // ==================== Paging Flow Factories ====================

    /**
     * Creates a flow of items for the given key.
     * Returns shared items regardless of the key.
     */
    fun itemsFlowForSection(key: String): Flow<PageResult<List<NewsFeedItemModel>, Nothing?>> {
        // Each list is wrapped with a null second value. Since items completes after one emission,
        // this flow emits at most once.
        return items.map { PageResult<List<NewsFeedItemModel>, Nothing?>(it, null) }
    }
    
    /**
     * Creates an empty Observable for the given key.
     */
    fun emptyObservableForSection(key: String): Observable<Any> {
        return Observable.empty()
    }

    /**
     * Mapper to convert config and feed data to a NewsFeedItemModel list.
     */
    private class FeedItemsMapper(
        private val viewModel: TopStoriesFeedViewModel,
        private val deviceInfo: DeviceInfo,
        private val configRepository: BaseConfigRepository,
        private val imageUrlFormatter: ImageUrlFormatter,
        private val environment: Environment
    ) {
        /**
         * A new mapper is created on every config or headline emission, so no state carries over
         * between emissions.
         */
        suspend fun buildFeedItems(
            baseAppConfigContainer: GraphContainer<Payload>,
            sectionSelections: List<SectionAsset>
        ): List<NewsFeedItemModel> {
            // Takes the myNews sections named in the config, in config order.
            val sectionsToShow = isSectionsToShow(baseAppConfigContainer)
            val sectionNameAssetGroup = isSectionFeedItemList(sectionsToShow, sectionSelections)
            
            // Resolves to the private overload taking the grouped pairs, not to this method.
            return buildFeedItems(sectionNameAssetGroup)
        }
        
        private fun isSectionsToShow(baseAppConfigContainer: GraphContainer<Payload>): List<Section> {
            // Any null step in the config chain gives an empty list. Duplicate names keep their
            // first entry.
            val sectionsToShow = baseAppConfigContainer.data
                ?.mobileAppConfig?.config?.frontPage?.chapters?.myNews?.sections
                ?.distinctBy { it.name }
                ?: listOf()
            return sectionsToShow
        }
        
        private fun isSectionFeedItemList(
            sectionsToShow: List<Section>, 
            sectionSelections: List<SectionAsset>
        ): List<Pair<Section, List<Asset>>> {
            // Grouping is done by the view model's injected sectionFilter, and the returned list
            // of section and asset pairs is passed on unchanged.
            val sectionNameAssetGroup = viewModel.sectionFilter.groupAssetsBySection(
                sectionsToShow,
                sectionSelections
            )
            return sectionNameAssetGroup
        }

        private fun buildFeedItems(
            sectionNameAssetGroup: List<Pair<Section, List<Asset>>>
        ): List<NewsFeedItemModel> {
            // Each handler is a plain non-suspend callback. It launches a coroutine so the suspend
            // emit can run without blocking the caller. This one forwards to articleClickFlow.
            val tertiaryClickHandler = object : (ArticleClick) -> Unit {
                override fun invoke(article: ArticleClick) {
                    launchArticleClickA(viewModel, article)
                }
            }
            // Forwards to saveClickFlow.
            val secondaryClickHandler = object : (ArticleClick) -> Unit {
                override fun invoke(article: ArticleClick) {
                    launchArticleClickB(viewModel, article)
                }
            }
            // Forwards to shareClickFlow.
            val quaternaryClickHandler = object : (ArticleClick) -> Unit {
                override fun invoke(article: ArticleClick) {
                    launchArticleClickC(viewModel, article)
                }
            }
            // Forwards to menuClickFlow.
            val articleClickHandler = object : (ArticleClick) -> Unit {
                override fun invoke(article: ArticleClick) {
                    launchArticleClickD(viewModel, article)
                }
            }
            // The factory receives the view model's filtersFlow and the four handlers in this
            // order.
            val itemModels = viewModel.newsFeedItemModelFactory.buildSectionedFeedItems(
                sectionNameAssetGroup,
                viewModel.filtersFlow(),
                deviceInfo,
                configRepository,
                imageUrlFormatter,
                tertiaryClickHandler,
                secondaryClickHandler,
                quaternaryClickHandler,
                articleClickHandler,
                -1,
                environment
            )
            // Every item's itemInfo must be an ItemInfo.HomepageItemInfo; the cast throws
            // otherwise. Its lastModified text is overwritten on the same object from
            // lastModifiedDateTime.
            val feedItemModels = itemModels.map { homepageItemModel ->
                val dateString = DateFormatter.format(homepageItemModel.lastModifiedDateTime)
                (homepageItemModel.itemInfo as ItemInfo.HomepageItemInfo).lastModified = dateString
                homepageItemModel
            }
            return feedItemModels
        }

        companion object {
            fun launchArticleClickA(viewModel: TopStoriesFeedViewModel, article: ArticleClick) {
                // Each click starts its own coroutine in viewModelScope, so clicks stop being
                // delivered once the view model is cleared.
                viewModel.viewModelScope.launch {
                    viewModel.articleClickFlow().emit(article)
                }
            }
            
            fun launchArticleClickB(viewModel: TopStoriesFeedViewModel, article: ArticleClick) {
                viewModel.viewModelScope.launch {
                    viewModel.saveClickFlow().emit(article)
                }
            }
            
            fun launchArticleClickC(viewModel: TopStoriesFeedViewModel, article: ArticleClick) {
                viewModel.viewModelScope.launch {
                    viewModel.shareClickFlow().emit(article)
                }
            }
            
            fun launchArticleClickD(viewModel: TopStoriesFeedViewModel, article: ArticleClick) {
                viewModel.viewModelScope.launch {
                    viewModel.menuClickFlow().emit(article)
                }
            }
        }
    }
}
