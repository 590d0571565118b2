/*
 * Builds a homepage news feed from three live sources: headline section assets, remote app config
 * and an ad identifier. It lays out the sections, then splices in content insertions, board items
 * and custom iframes. feedStream joins the sources with combineLatest and hands them to
 * buildHomepageFeed, which asks subclass hooks for the actual feed items. On AFR configs, cached
 * collection children are merged in through switchMap. loadInitialFeed subscribes to that stream
 * on the IO scheduler and pushes each result into cachedFeedSubject, and subscribers of
 * cachedFeedObservable trigger applyFeed for every emission.
 */
package unnamed

import io.reactivex.schedulers.Schedulers
import androidx.lifecycle.viewModelScope
import com.calbevel.ink.metro.base.viewmodel.BaseViewModel
import io.github.wax911.library.model.body.GraphContainer
import io.reactivex.Observable
import io.reactivex.functions.Function3
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uicomponents.common.base.Analytics
import uicomponents.common.base.PageAnalytics
import uicomponents.common.dependencies.DeviceInfo
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.core.UiComponents
import uicomponents.core.repository.NuidRepository
import uicomponents.homepage.ads.HomepageAdsPolicy
import uicomponents.homepage.utils.SectionFilter
import uicomponents.homepage.utils.TemplateEngine
import uicomponents.model.AdUnit
import uicomponents.model.BoardItem
import uicomponents.model.ContentInsertionItem
import uicomponents.model.ContentUnit
import uicomponents.model.MobileAppCustomComponentIframe
import uicomponents.model.Payload
import uicomponents.model.SectionAsset
import uicomponents.model.SectionAssetAndAssets
import uicomponents.model.feeditem.FeedItem
import uicomponents.model.feeditem.StackedNewsFeedItemModel
import uicomponents.model.nuid.AdcResponse

/**
 * Subclasses supply the screen name and every item-building hook; this class only orders sections,
 * tracks analytics and wires the streams.
 */
abstract class HomepageViewModel(
    private val sectionFilter: SectionFilter,
    val templateEngine: TemplateEngine,
    val configRepository: BaseConfigRepository,
    val deviceInfo: DeviceInfo,
    private val adPolicy: HomepageAdsPolicy,
    val newsFeedRepository: BaseNewsFeedRepository,
    nuidRepository: NuidRepository,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil,
) : BaseViewModel(analytics, metroErrorUtil) {

    /**
     * Used as the screen or label argument for every page view and refresh event sent below.
     */
    abstract val screenName: String

    /**
     * A BehaviorSubject replays its latest value to new subscribers, unlike the PublishSubjects
     * below; hide() exposes each one as a plain Observable so callers cannot emit into it.
     */
    val feedSubject = BehaviorSubject.create<Any>()
    val feedObservable: Observable<Any> = feedSubject.hide()

    val sectionSubject = PublishSubject.create<Any>()
    val sectionObservable: Observable<Any> = sectionSubject.hide()

    val manualRefreshSubject = PublishSubject.create<Any>()
    val manualRefreshObservable: Observable<Any> = manualRefreshSubject.hide()

    val feedRefreshSubject = PublishSubject.create<Any>()
    val feedRefreshObservable: Observable<Any> = feedRefreshSubject.hide()

    val autoRefreshSubject = PublishSubject.create<Any>()
    val autoRefreshObservable: Observable<Any> = autoRefreshSubject.hide()

    private val mergedRefreshObservable: Observable<Any> =
        Observable.merge(sectionObservable, manualRefreshObservable)

    /**
     * The second element of the pair is always null when emitFeed pushes a value.
     */
    val cachedFeedSubject = BehaviorSubject.create<Pair<List<FeedItem>, Any?>>()
    /**
     * applyFeed runs once per emission for each subscriber; with no subscriber it never runs.
     */
    val cachedFeedObservable: Observable<Pair<List<FeedItem>, Any?>> =
        cachedFeedSubject.doOnNext(::applyFeedUpdate).hide()

    // Custom iframe keys that may be inserted into the feed
    private val iframeKeys: Set<String> = when {
        // Only AFR can insert "domainDreamHome", and only non-AFR can insert "sports"; any other
        // iframe key is dropped by insertCustomIframes.
        UiComponents.uicConfig.isAFR -> {
            setOf("domainDreamHome", "olympicsMedalsPreview", "election")
        }
        else ->
            setOf("olympicsMedalsPreview", "election", "sports")
    }

    /**
     * The method is a no-op once a non-empty feed is cached; a null or empty cached list starts a
     * new load.
     */
    fun loadInitialFeed() {
        val current = cachedFeedSubject.value?.first
        if (current?.isEmpty() == false) return
        // Clearing first drops any earlier feed subscription, so only one live load feeds
        // cachedFeedSubject; an error ends the subscription after it is logged.
        disposables.clear()
        disposables.add(
            feedStream
                .subscribeOn(Schedulers.io())
                .subscribe(::emitFeed, ::logError)
        )
    }

    private fun applyFeedUpdate(feed: Pair<List<FeedItem>, Any?>) {
        applyFeed(feed.first)
    }

    abstract fun applyFeed(data: List<FeedItem>)

    private fun emitFeed(data: List<FeedItem>) {
        cachedFeedSubject.onNext(data to null)
    }

    private fun logError(error: Throwable) {
        Logger.logError(error)
    }

    fun trackPageView(isAutoRefresh: Boolean = false) {
        analytics.trackPageView(
            screenName,
            PageAnalytics.FACTORY.create("index"),
            isAutoRefresh
        )
    }

    fun trackAutoRefresh() {
        analytics.trackEvent(
            "pageview",
            "autorefresh",
            screenName
        )
    }

    /**
     * The repository lookup runs on Dispatchers.IO, and the rest resumes in viewModelScope, so the
     * label and click handler are only computed once the section is found.
     */
    fun trackSectionClick(
        categoryName: String,
        label: String,
        sectionName: String,
        layoutName: String?,
    ) {
        viewModelScope.launch {
            val section = withContext(Dispatchers.IO) {
                newsFeedRepository.findFirstSectionAsset(sectionName)
            }
            // Layout label examples: "StorySet3CollectionFirst" always wins; layout "Grid" with
            // visible heading "Sport" gives "Sport"; the same with a hidden heading gives "Grid";
            // no layout name falls back to the section's layout; if all are null, an empty string
            // is sent.
            val isPriority = layoutName == "StorySet3CollectionFirst" ||
                layoutName == "StorySet3CollectionSecond"
            val headingOptions = section?.config?.headingOptions
            // The heading counts as hidden only when enabled is explicitly false; missing options
            // leave it visible.
            val isHiddenHeading = headingOptions?.enabled == false
            val headingName = section?.config?.heading
            val layoutLabel = when {
                isPriority -> layoutName
                headingName != null && !isHiddenHeading -> headingName
                layoutName != null -> layoutName
                else -> section?.config?.displayConfiguration?.layout?.name
            }
            analytics.trackEvent(
                categoryName,
                "click",
                label,
                properties = layoutLabel ?: ""
            )
            templateEngine.clickHandler?.invoke(layoutLabel ?: "")
        }
    }

    fun trackManualRefresh() {
        analytics.trackEvent(
            "pageview",
            "manual",
            screenName
        )
    }

    /**
     * Must stay declared above feedStream, because property initializers run top to bottom and
     * combineLatest would otherwise receive a null combiner.
     */
    private val feedCombiner =
        Function3 {
                feedItems: List<SectionAsset>,
                appConfig: GraphContainer<Payload>,
                nuid: String,
            ->
            buildHomepageFeed(feedItems, appConfig, nuid)
        }

    /**
     * Nothing is emitted until all three sources have produced a value; after that, any one of
     * them re-running rebuilds the whole feed.
     */
    val feedStream: Observable<List<FeedItem>> = Observable.combineLatest(
        newsFeedRepository.observeHeadlines(),
        configRepository.fetchConfig().toObservable(),
        nuidRepository.adcDetails.map(::getNuidFromResponse),
        feedCombiner
    ).switchMap(::switchToCachedFeed)

    /**
     * A missing nuid becomes an empty string, so the combined stream still emits.
     */
    private fun getNuidFromResponse(it: AdcResponse): String = it.nuid ?: ""

    /**
     * Non-AFR configs emit the built list once. AFR configs re-emit it each time the cached
     * children change, and switchMap drops the previous cache stream whenever a new feed is built.
     */
    private fun switchToCachedFeed(feedList: List<FeedItem>): Observable<List<FeedItem>> {
        if (!UiComponents.uicConfig.isAFR)
            return Observable.just(feedList)
        return newsFeedRepository.loadCollectionChildren()
            .distinctUntilChanged()
            .map { cached ->
                mergeCachedChildren(feedList, cached)
            }
    }

    private fun mergeCachedChildren(
        feedList: List<FeedItem>,
        cachedChildren: List<SectionAssetAndAssets>,
    ): List<FeedItem> {
        if (cachedChildren.isEmpty())
            return feedList

        // Entries are keyed by section key; if two cached entries share a key, the later one wins.
        val map = cachedChildren.associate {
            val layoutKey = it.sectionAsset.key
            layoutKey to it.assets
        }

        return applyLayoutMappings(feedList, map)
    }

    abstract fun applyLayoutMappings(
        feedList: List<FeedItem>,
        assetsMap: Map<String, Any?>,
    ): List<FeedItem>

    private fun buildHomepageFeed(
        sectionAssets: List<SectionAsset>,
        appConfig: GraphContainer<Payload>,
        nuid: String,
    ): List<FeedItem> {
        // A config without data throws here, inside the combiner, so the error reaches logError
        // and ends the feed subscription.
        val homePage = appConfig.data!!.mobileAppConfig.config.homePage
        val iframeSection = appConfig.data!!.mobileAppConfig.config.customComponent?.iframes

        // Flattens every group's content units into one list, in group order.
        val contentUnits: List<ContentUnit> = homePage.contentUnitGroups.fold(mutableListOf()) {
                finalAssets, item ->
            finalAssets.addAll(item.contentUnits)
            finalAssets
        }

        // Running position in the feed, advanced by the number of items each section produces
        var itemIndex = 0
        val sectionFeed = sectionFilter
            .arrangeAssets(contentUnits, sectionAssets, adPolicy.currentPolicy())
            .map { filteredSectionAsset ->
                val layoutResponse = templateEngine
                    .buildAssetLayout(
                        contentUnits,
                        homePage.layoutMappings,
                        filteredSectionAsset
                    )

                val layoutName = layoutResponse.first
                val assets = layoutResponse.second?.toList()

                // The config is kept only when heading options are absent or not explicitly
                // disabled; otherwise the heading becomes an empty string.
                val headingOption = filteredSectionAsset.config
                    ?.takeIf {
                        with(it.headingOptions) {
                            this == null || enabled != false
                        }
                    }

                val heading: String = headingOption?.heading ?: ""

                // Takeover and "story-set-udthk" sections, matched by case-insensitive prefix, get
                // no group component.
                val component = templateEngine.buildGroupComponent(
                    homePage.contentUnitGroups,
                    filteredSectionAsset.key,
                    heading
                ).takeUnless {
                    filteredSectionAsset.key.startsWith("takeover", ignoreCase = true)
                            || filteredSectionAsset.key.startsWith("story-set-udthk", ignoreCase = true)
                }

                // The index passed in is the running item count before this section. For example,
                // if sections yield increments of 2 and 3, they receive indices 0 and 2, and the
                // next section receives 5.
                val (feedItems, countIncrement) = resolveSectionAsset(
                    index = itemIndex,
                    sectionAsset = filteredSectionAsset,
                    heading = heading,
                    layoutName = layoutName,
                    assets = assets,
                    component = component,
                    adUnit = homePage.adUnit,
                    iframes = iframeSection,
                    nuid = nuid
                )
                itemIndex += countIncrement

                feedItems
            }
            .flatten()

        val contentInsertions = homePage.contentInsertion ?: emptyList()
        val boardItems = appConfig.data!!.mobileAppConfig.config.boards?.items
        val customIframes = appConfig.data!!.mobileAppConfig.config.customComponent?.iframes

        // Order matters: board and iframe insertion search a feed that already contains the
        // content insertions.
        var finalFeed = sectionFeed

        if (contentInsertions.isNotEmpty()) {
            finalFeed = insertContentInsertions(finalFeed, contentInsertions, nuid)
        }

        if (!boardItems.isNullOrEmpty()) {
            finalFeed = insertBoardItems(finalFeed, boardItems)
        }

        if (!customIframes.isNullOrEmpty()) {
            finalFeed = insertCustomIframes(finalFeed, customIframes)
        }

        return finalizeFeed(finalFeed, customIframes)
    }

    abstract fun finalizeFeed(
        feedList: List<FeedItem>,
        iframes: List<MobileAppCustomComponentIframe>?,
    ): List<FeedItem>

    abstract fun resolveSectionAsset(
        index: Int,
        sectionAsset: SectionAsset,
        heading: String,
        layoutName: String,
        assets: List<ArticleLayout>?,
        component: ArticleLayout?,
        adUnit: AdUnit?,
        iframes: List<MobileAppCustomComponentIframe>?,
        nuid: String,
    ): Pair<List<FeedItem>, Int>

    /**
     * Each insertion goes just before the first stacked item whose first feed item has the section
     * name of the first "before" rule. An empty rule list throws, and an unmatched rule adds
     * nothing.
     */
    fun insertContentInsertions(
        feedList: List<FeedItem>,
        contentInsertions: List<ContentInsertionItem>,
        nuid: String,
    ): List<FeedItem> {
        var updatedFeed = feedList.toMutableList()

        contentInsertions.forEach {
            val itemsToAdd = buildContentInsertion(it, nuid, deviceInfo)

            // Because lookup uses updatedFeed, later insertions can see items added by earlier
            // ones.
            val ruleKey = it.rules.before[0].name

            val matchingItem =
                updatedFeed.firstOrNull { item ->
                    (item as? StackedNewsFeedItemModel)?.firstFeedItem?.sectionName == ruleKey
                }

            matchingItem?.let {
                val index = updatedFeed.indexOf(matchingItem)
                updatedFeed.addAll(index, itemsToAdd)
            }
        }

        return updatedFeed
    }

    abstract fun buildContentInsertion(
        contentInsertion: ContentInsertionItem,
        nuid: String,
        deviceInfo: DeviceInfo,
    ): List<FeedItem>

    /**
     * Boards go right after the last stacked item in the original feed whose section matches
     * rules.after. The position is then located in updatedFeed with indexOf, which uses equality.
     */
    fun insertBoardItems(
        feedList: List<FeedItem>,
        boardItems: List<BoardItem>,
    ): List<FeedItem> {
        var updatedFeed = feedList.toMutableList()

        boardItems.forEach {
            val itemsToAdd = buildBoardItems(it)

            // Matching sections are looked up in the original feed
            val matchingItem =
                feedList.reversed().firstOrNull { item ->
                    (item as? StackedNewsFeedItemModel)?.firstFeedItem?.sectionName == it.rules.after
                }

            matchingItem?.let {
                val index = updatedFeed.indexOf(matchingItem)
                // Boards X and then Y targeting a section at index 3 both insert at 4, giving the
                // section, then Y, then X.
                updatedFeed.addAll(index + 1, itemsToAdd)
            }
        }
        return updatedFeed
    }

    abstract fun buildBoardItems(boardItem: BoardItem): List<FeedItem>

    /**
     * Only enabled iframes whose key is in iframeKeys are inserted. Each goes after the last
     * matching section of the original feed, or at the top of the feed when no section matches.
     */
    fun insertCustomIframes(
        feedList: List<FeedItem>,
        customComponentIframes: List<MobileAppCustomComponentIframe>,
    ): List<FeedItem> {
        var updatedFeed = feedList.toMutableList()

        val newIframes = customComponentIframes.filter { it.iframeKey in iframeKeys }

        if (newIframes.isNotEmpty()) {
            newIframes.forEach {
                // Items are built before the isEnabled check, so disabled iframes still pass
                // through buildIframeItems.
                val itemsToAdd = buildIframeItems(it)
                if (it.isEnabled) {

                    val matchingItem =
                        feedList.reversed().firstOrNull { item ->
                            (item as? StackedNewsFeedItemModel)?.firstFeedItem?.sectionName == it.layoutKey
                        }

                    val insertIndex =
                        if (matchingItem != null) {
                            updatedFeed.indexOf(matchingItem) + 1
                        } else {
                            0
                        }
                    updatedFeed.addAll(insertIndex, itemsToAdd)
                }
            }
        }
        return updatedFeed
    }

    abstract fun buildIframeItems(iframe: MobileAppCustomComponentIframe): List<FeedItem>

    /**
     * Clearing here ends the feed subscription when the ViewModel is destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}
