/*
 * Builds the "My News" feed by combining the app config's my news sections with the section assets
 * into feed item models. Those items are then combined with the saved section selections,
 * filtered, reordered and numbered. The result is exposed both as an Rx stream mapped to
 * SectionsState and as paging data pushed into the base class's paging subject. Any new emission
 * from the config, the assets or the selections recomputes the whole list.
 */
package com.calbevel.ink.metro.module.mynews.viewmodel

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.calbevel.ink.metro.module.topstories.viewmodel.SectionedNewsFeedItemModelFactory
import com.calbevel.ink.metro.module.topstories.viewmodel.TopStoriesBaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.github.wax911.library.model.body.GraphContainer
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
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
import uicomponents.model.SectionSelection
import uicomponents.model.feeditem.ItemInfo
import uicomponents.model.feeditem.NewsFeedItemModel
import unnamed.ArticleRepository
import unnamed.DateFormatter
import unnamed.ErrorLogger
import unnamed.NewsFeedRepository
import unnamed.SchedulerProvider
import unnamed.SectionsState
import unnamed.SelectorRepository

/**
 * ViewModel for the "My News" tab: builds feed items from the sections of the config's my news
 * chapter, then filters and orders them by the saved section selections.
 */
@HiltViewModel
class MyNewsViewModel @Inject constructor(
    newsFeedRepository: NewsFeedRepository,
    articleRepository: ArticleRepository,
    override val sectionFilter: LabeledSectionFilter,
    deviceInfo: DeviceInfo,
    imageUrlFormatter: ImageUrlFormatter,
    configRepository: BaseConfigRepository,
    selectorRepository: SelectorRepository,
    override val newsFeedItemModelFactory: SectionedNewsFeedItemModelFactory,
    environment: Environment,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil
) : TopStoriesBaseViewModel(
    articleRepository,
    imageUrlFormatter,
    environment,
    analytics,
    metroErrorUtil
) {

    override val title: String = "my news"

    /**
     * Gives direct access to the same selection stream that filteredFeed combines with the feed,
     * as a separate subscription to the repository.
     */
    val selectorItems: Observable<List<SectionSelection>> = selectorRepository.observeSelections()

    /**
     * Drops sections the user turned off, orders what remains by the saved selections, then
     * renumbers positions from zero.
     */
    private fun applySelectionsAndPositions(
        selectedSections: List<SectionSelection>,
        itemModels: List<NewsFeedItemModel>
    ): List<NewsFeedItemModel> {
        val unselected = selectedSections.filter { !it.selected }
        var filtered = excludeUnselectedSections(itemModels, unselected)
        // With no saved selections, items keep the factory's order; otherwise only items whose
        // section appears in the selections survive.
        if (selectedSections.isNotEmpty()) {
            filtered = filterItemsBySavedSections(filtered, selectedSections)
        }
        // Positions are reassigned on every pass, so an item's position reflects the current
        // filtered list and not its place in the factory output.
        filtered.forEachIndexed { index, itemModel -> itemModel.position = index }
        return filtered
    }

    /**
     * Matches on section name only, so every item of an unselected section is removed.
     */
    private fun excludeUnselectedSections(
        itemModels: List<NewsFeedItemModel>,
        unselectedSections: List<SectionSelection>
    ): List<NewsFeedItemModel> {
        val unselectedNames = unselectedSections.map { it.name }
        return itemModels.filter { it.sectionName !in unselectedNames }
    }

    /**
     * Output order follows savedSections, with the items of each section kept in their original
     * relative order. For example, selections [B, A, C] with A unselected and items from A, B, C,
     * D give B's items, then C's. A's items were already excluded, and D is not saved so it is
     * dropped.
     */
    private fun filterItemsBySavedSections(
        itemModels: List<NewsFeedItemModel>,
        savedSections: List<SectionSelection>
    ): List<NewsFeedItemModel> {
        val reordered: MutableList<NewsFeedItemModel> = mutableListOf()
        savedSections.forEach { section ->
            reordered += itemModels.filter { it.sectionName == section.name }
        }
        return reordered
    }

    /**
     * combineLatest waits until both the config and the section assets have emitted. After that,
     * each new assets emission rebuilds the item models against the latest config.
     */
    private val feedObservable: Observable<List<NewsFeedItemModel>> = Observable.combineLatest(
        configRepository.getAppConfig().toObservable(),
        newsFeedRepository.observeSectionAssets(),
        BiFunction { appConfigData: GraphContainer<Payload>, sectionAssets ->
            // Fails when the config has no my news sections.
            val myNewsSections: List<Section> = appConfigData
                .data
                ?.mobileAppConfig
                ?.config
                ?.frontPage
                ?.chapters
                ?.myNews
                ?.sections as List<Section>

            // Narrows the configured sections using the current section assets before any item
            // models are built.
            val sections = sectionFilter.filter(myNewsSections, sectionAssets)

            val itemModels = newsFeedItemModelFactory.createItemModels(
                sections,
                stateObservable(),
                deviceInfo,
                configRepository,
                imageUrlFormatter,
                articlePagingDataScreenConfig(),
                homepageContext(),
                trackingContext(),
                feedItemOptions(),
                -1,
                environment
            )

            // Writes the formatted last-modified value into each item's info in place and returns
            // the same item, so the list holds the factory's objects.
            itemModels.map { item ->
                val lastModifiedSeconds = DateFormatter.formatDate(item.lastModifiedDateTime)
                (item.itemInfo as ItemInfo.HomepageItemInfo).apply {
                    lastModified = lastModifiedSeconds
                }
                item
            }
        }
    )

    /**
     * Reapplies selection filtering and ordering whenever either the selections or the built feed
     * emits.
     */
    private val filteredFeed: Observable<List<NewsFeedItemModel>> = Observable.combineLatest(
        selectorRepository.observeSelections(),
        feedObservable,
        BiFunction { selectedSections, itemModels ->
            applySelectionsAndPositions(selectedSections, itemModels)
        }
    )

    /**
     * The view state is expected to be a String key.
     */
    override fun observe(viewState: Any): Observable<*> = getMappedFeed(viewState as String)

    override fun getFeedOnIo(): Observable<List<NewsFeedItemModel>> =
        filteredFeed.subscribeOn(SchedulerProvider.io())

    /**
     * Wraps the filtered list in a SectionsState whose second argument is null.
     */
    override fun getMappedFeed(key: String): Observable<SectionsState> =
        getFeedOnIo().map { items: List<NewsFeedItemModel> -> SectionsState(items, null) }

    override fun bindLoadState(loadStateFlow: Flow<Unit>) {
        // The collection runs in viewModelScope, so it stops when the ViewModel is cleared.
        viewModelScope.launch {
            // flatMapLatest starts a new paging flow for each feed emission and cancels the
            // earlier one.
            filteredFeed.asFlow()
                .flowOn(Dispatchers.IO)
                .flatMapLatest {
                    StatePagingDataBuilder(this@MyNewsViewModel)
                        .build()
                }
                .catch { error ->
                    ErrorLogger.logError(error)
                }
                .cachedIn(viewModelScope)
                .collect { pagingData -> pagingDataSubject().onNext(pagingData) }
        }
    }
}
