/*
 * Turns the home feed and the app config into one flat list of item models for display. A combined
 * flow rebuilds the list whenever either source emits. Config content units are flattened, the
 * feed's sections are filtered against them, and each asset of each section becomes a model from
 * the factory. Each model carries a running position counter that ad slots in story set layouts do
 * not advance. Click callbacks on every model feed four event flows of the base class, and a
 * separate coroutine turns repository pages into paging state.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Observable
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.DeviceInfo
import uicomponents.common.dependencies.ImageUrlFormatter
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.common.utils.StatePagingDataBuilder
import uicomponents.core.network.Environment
import uicomponents.homepage.utils.SectionFilter
import uicomponents.homepage.viewmodel.ArticleFeedItemModelFactory
import uicomponents.model.ContentUnit
import uicomponents.model.feeditem.ArticleClick

/**
 * Shares click events, paging state and page-key handling with BaseFeedViewModel, but supplies a
 * whole feed list instead of paged data.
 */
@HiltViewModel
class HomeFeedViewModel @Inject constructor(
    private val newsFeedRepository: NewsFeedRepository,
    articleRepository: ArticleRepository,
    private val sectionFilter: SectionFilter,
    deviceInfo: DeviceInfo,
    imageUrlFormatter: ImageUrlFormatter,
    configRepository: BaseConfigRepository,
    private val itemModelFactory: ArticleFeedItemModelFactory,
    environment: Environment,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil
) : BaseFeedViewModel(articleRepository, imageUrlFormatter, environment, analytics, metroErrorUtil) {
    private val pageKey = "home"

    override fun getPageKey(): String = pageKey

    /**
     * Layouts whose inner items isAdSlot counts as ad slots, so those items do not advance the
     * position counter.
     */
    private val storySetLayouts = listOf(
        "StorySet4PoliticsMedium",
        "StorySet5LifeAndCultureMedium",
        "StorySet4OpinionMedium"
    )

    /**
     * combine waits until both sources have emitted once, then recomputes the whole list on every
     * later emission from either.
     */
    private val combinedFlow: Flow<List<Any?>> =
        combine(
            newsFeedRepository.getFeedFlow(),
            configRepository.getConfigFlow()
        ) { feedItem, config ->

            val contentUnits =
                config.data?.mobileAppConfig?.config?.homePage?.contentUnitGroups
                    ?.flatMap { it.contentUnits }
                    ?: emptyList()

            // Content units come from every group of the home page config; if any link in that
            // chain is null, the list passed here is empty.
            val filteredSection = sectionFilter.filterSections(
                contentUnits,
                feedItem,
                false
            )

            // Running position shared by all sections of one emission, reset to 1 each time the
            // combine block runs.
            var sectionPosition = 1

            filteredSection.mapIndexed { index, asset ->

                val itemsPerSlot = asset.assets.size - 1

                // itemsPerSlot is one less than the section's asset count, so a section of 4
                // assets gives 3.
                asset.assets.mapIndexed { itemIndex, item ->

                    val contentUnit = findContentUnitByKey(contentUnits, asset.key)

                    // With no content unit for the section key, the layout is null, so no item
                    // counts as an ad and the model key becomes empty.
                    val slotLayout = contentUnit?.layout?.name

                    // For a story set section of 4 assets, itemsPerSlot is 3, so indices 1 and 2
                    // are ad slots and indices 0 and 3 are not.
                    val isAd = isAdSlot(
                        slotLayout,
                        itemIndex,
                        itemsPerSlot
                    )

                    // Only the very first item of the first section gets sectionPosition 2.
                    // listSize is read before the counter moves: a plain first section of 2 assets
                    // gives 1 and 2, then a 4-asset story set at index 1 gives 4, 5, 5, 5 and
                    // leaves the counter at 5.
                    itemModelFactory.createModel(
                        item = item,
                        sectionPosition = if (index == 0 && itemIndex == 0) 2 else 0,
                        key = contentUnit?.key ?: "",
                        deviceInfo = deviceInfo,
                        imageUrlFormatter = imageUrlFormatter,
                        clickHandlerA = { click: ArticleClick ->
                            viewModelScope.launch {
                                // Each handler launches in viewModelScope because emit may
                                // suspend, and those launches are cancelled when the ViewModel is
                                // cleared.
                                clickEventsA().emit(click)
                            }
                        },
                        clickHandlerB = { click: ArticleClick ->
                            viewModelScope.launch {
                                clickEventsB().emit(click)
                            }
                        },
                        clickHandlerC = { click: ArticleClick ->
                            viewModelScope.launch {
                                clickEventsC().emit(click)
                            }
                        },
                        clickHandlerD = { click: ArticleClick ->
                            viewModelScope.launch {
                                clickEventsD().emit(click)
                            }
                        },
                        listSize = sectionPosition + index,
                        environment = environment,
                        adSlots = configRepository.getAdSlots()
                    ).also {
                        // Items inside a story set slot (other than each slot's first) keep the current position
                        sectionPosition = if (isAd) sectionPosition else sectionPosition + 1
                    }
                }
            }.flatten()
        }

    /**
     * flowOn moves the combine, filtering and model building onto the IO dispatcher, while
     * collectors still receive items in their own context.
     */
    fun getCombinedFlow(): Flow<List<Any?>> =
        combinedFlow.flowOn(Dispatchers.IO)

    /**
     * Every feed list is paired with null PagingData, so this screen gets its whole list at once
     * rather than in pages.
     */
    override fun getPagingFlow(key: String): Flow<Pair<List<Any?>, PagingData<Any>?>> =
        getCombinedFlow().map { feed -> Pair(feed, null) }

    /**
     * Completes at once without emitting anything.
     */
    override fun getEmptyObservable(key: String): Observable<Any> = Observable.empty()

    fun getItemModelFactory(): ArticleFeedItemModelFactory = itemModelFactory

    fun getSectionFilter(): SectionFilter = sectionFilter

    private fun findContentUnitByKey(contentUnits: List<ContentUnit>, sectionKey: String): ContentUnit? {
        return contentUnits.find { sectionKey == it.key }
    }

    private fun isAdSlot(
        layoutName: String?,
        assetIndex: Int,
        itemsPerSlot: Int
    ): Boolean {

        // Sections with zero or one asset have no slot length to divide by, so they are never ad
        // slots; this check also keeps the modulo below from dividing by zero.
        if (itemsPerSlot <= 0) return false

        return layoutName in storySetLayouts &&
            assetIndex % itemsPerSlot != 0
    }

    override fun collectLoadState(loadStateFlow: Flow<*>) {
        viewModelScope.launch {
            // Each emission replaces the inner flow still being collected. Any error is logged and
            // ends collection, so pagingState stops updating.
            newsFeedRepository.getPages(null)
                .flatMapLatest {
                    // Each emission triggers a fresh builder, and cachedIn keeps its PagingData in
                    // viewModelScope so later collectors reuse the loaded pages instead of
                    // reloading them.
                    StatePagingDataBuilder(this@HomeFeedViewModel)
                        .build()
                        .cachedIn(viewModelScope)
                }
                .catch { error ->
                    AppLogger.logError(error)
                }
                .collect {
                    // The latest PagingData replaces the previous value of the shared paging
                    // state.
                    pagingState().value = it
                }
        }
    }
}
