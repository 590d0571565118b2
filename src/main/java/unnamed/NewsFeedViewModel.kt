/*
 * Builds the home news feed by joining live headlines with the remote config's home page content
 * units. Whenever either source emits, the assets are arranged into sections and flattened into
 * one list of feed items. Each item gets a running position and click callbacks that forward to
 * the base class's click flows. createSectionsFlow runs this work on the IO dispatcher, and
 * createSectionFlow wraps each list in a PageResult for getFlowFor. Separately, observeLoadState
 * rebuilds the paging data on every headline emission.
 */
package unnamed

import androidx.lifecycle.viewModelScope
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

@HiltViewModel
class NewsFeedViewModel @Inject constructor(
    private val newsFeedRepository: BaseNewsFeedRepository,
    articleRepository: ArticleRepository,
    val sectionFilter: SectionFilter,
    deviceInfo: DeviceInfo,
    imageUrlFormatter: ImageUrlFormatter,
    configRepository: BaseConfigRepository,
    val itemModelFactory: ArticleFeedItemModelFactory,
    environment: Environment,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil,
) : BaseArticleViewModel(
    articleRepository,
    imageUrlFormatter,
    environment,
    analytics,
    metroErrorUtil,
) {

    override val pageKey = "home"

    /**
     * These are the layouts whose inner assets share one position, and only they can make
     * shouldInsertSpacer return true.
     */
    private val compactLayoutNames = listOf(
        "StorySet4PoliticsMedium",
        "StorySet5LifeAndCultureMedium",
        "StorySet4OpinionMedium",
    )

    /**
     * If any step of the config chain is null, there are no units, so every section gets an empty
     * key and no spacer handling.
     */
    private val combinedSectionsFlow: Flow<List<Any>> =
        combine(newsFeedRepository.observeHeadlinesFlow(null), configRepository.observeConfigFlow()) { assets, configContainer ->
            val homeUnits = configContainer.data
                ?.mobileAppConfig
                ?.config
                ?.homePage
                ?.contentUnitGroups
                ?.flatMap { it.contentUnits }
                ?: emptyList()

            // Running position across all sections; it does not advance after a spacer slot.
            var position = 1
            // Each arranged section is matched to a config unit by its key and its assets become
            // items in order, so the flattened list keeps section order.
            sectionFilter.arrangeAssets(homeUnits, assets, false)
                .mapIndexed { sectionIndex, article ->
                    val lastIndex = article.assets.size - 1
                    article.assets.mapIndexed { assetIndex, asset ->
                        val unit = findUnitForSection(homeUnits, article.key)
                        // For a compact section of four assets starting at position 5, the items
                        // receive positions 5, 6, 6 and 6, and the next section starts at 7.
                        val nextPosition =
                            if (shouldInsertSpacer(unit?.layout?.name, assetIndex, lastIndex)) position else position + 1
                        // Only the first asset of the first section gets 2 as the second argument.
                        // The position passed is sectionIndex plus the running position, so it
                        // gains one extra step per section. Each click launches a coroutine so the
                        // callback never suspends its caller.
                        val item = itemModelFactory.createArticleFeedItem(
                            asset,
                            if (sectionIndex == 0 && assetIndex == 0) 2 else 0,
                            unit?.key.orEmpty(),
                            deviceInfo,
                            imageUrlFormatter,
                            { click -> viewModelScope.launch { articleClickFlow().emit(click) } },
                            { click -> viewModelScope.launch { saveClickFlow().emit(click) } },
                            { click -> viewModelScope.launch { shareClickFlow().emit(click) } },
                            { click -> viewModelScope.launch { menuClickFlow().emit(click) } },
                            sectionIndex + position,
                            environment,
                            configRepository.regexForceWebView,
                        )
                        // The position is updated only after the item is built, so the current
                        // item uses the old value.
                        position = nextPosition
                        item
                    }
                }.flatten()
        }

    /**
     * A null or non-String key makes this cast throw.
     */
    override fun getFlowFor(key: Any?): Flow<*> {
        return createSectionFlow(key as String)
    }

    override fun observeLoadState(loadStateFlow: Flow<Any>) {
        // flatMapLatest cancels the previous paging build on each new headline emission. An error
        // is logged and ends this collection.
        viewModelScope.launch {
            newsFeedRepository.observeHeadlinesFlow(null)
                .flatMapLatest {
                    StatePagingDataBuilder(this@NewsFeedViewModel).build().cachedIn(viewModelScope) }
                .catch { Logger.logError(it) }
                .collect { pagingDataFlow().value = it }
        }
    }

    /**
     * This always completes at once without emitting anything.
     */
    override fun getObservableFor(key: Any?): Observable<Any> {
        return emptyObservable(key as String)
    }

    private fun findUnitForSection(contentUnits: List<ContentUnit>, sectionKey: String?): ContentUnit? {
        return contentUnits.find { it.key == sectionKey }
    }

    /**
     * flowOn moves only the upstream combining and item building to IO. Collectors keep their own
     * context.
     */
    fun createSectionsFlow(): Flow<List<Any>> = combinedSectionsFlow.flowOn(Dispatchers.IO)

    fun createSectionFlow(requestId: String): Flow<Any> = createSectionsFlow().map { PageResult(it, null) }

    fun emptyObservable(key: String): Observable<Any> = Observable.empty()

    private fun shouldInsertSpacer(
        layoutName: String?,
        articleIndex: Int,
        lastIndex: Int,
    ): Boolean {
        // With lastIndex 3, indices 1 and 2 return true while 0 and 3 return false. A one-asset
        // section never matches, and the lastIndex check also prevents a modulo by zero.
        return lastIndex > 0 &&
            compactLayoutNames.contains(layoutName) &&
            articleIndex % lastIndex != 0
    }
}
