/*
 * Builds the homepage news feed for display. Section assets are paired with template tiles, turned
 * into item models and grouped into stacked items, and content insertions, iframe custom
 * components and quick-navigation boards become their own feed items. The base class drives the
 * overridden hooks. Shared state across calls is kept here: the last template flag seen by
 * applyFeed, the last property-section position sent to analytics, the collection ids with a fetch
 * in flight, and a lazily parsed CalbedexMe remote config. Visited-article sets from the app
 * interface are pushed into two subjects at construction. Article clicks from every built item are
 * routed into the base class's subjects.
 */
package unnamed

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await

import org.joda.time.DateTime

import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.BaseAppInterface
import uicomponents.common.dependencies.DeviceInfo
import uicomponents.common.dependencies.ImageUrlFormatter
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.common.utils.FeatureFlagManager
import uicomponents.core.network.Environment
import uicomponents.core.repository.NuidRepository
import uicomponents.core.repository.dataprovider.DataResult
import uicomponents.homepage.ads.HomepageAdsPolicy
import uicomponents.homepage.refresh.AutoRefreshManager
import uicomponents.homepage.repository.BaseCollectionChildAssetsRepository
import uicomponents.homepage.repository.BaseLatestPostsRepository
import uicomponents.homepage.utils.SectionFilter
import uicomponents.homepage.utils.TemplateEngine
import uicomponents.homepage.viewmodel.NewsFeedItemModelFactory
import uicomponents.model.AdUnit
import uicomponents.model.ArticleDates
import uicomponents.model.Asset
import uicomponents.model.AssetSummary
import uicomponents.model.BoardItem
import uicomponents.model.ContentInsertionItem
import uicomponents.model.DividerType
import uicomponents.model.Headline
import uicomponents.model.Link
import uicomponents.model.MobileAppCustomComponentIframe
import uicomponents.model.SectionAsset
import uicomponents.model.Urls
import uicomponents.model.extensions.addToFirst
import uicomponents.model.extensions.appendIsMobileAppFlag
import uicomponents.model.feeditem.ArticleClick
import uicomponents.model.feeditem.BaseTile
import uicomponents.model.feeditem.CustomComponentFeedItem
import uicomponents.model.feeditem.CustomNativeAdFeedItem
import uicomponents.model.feeditem.FeedItem
import uicomponents.model.feeditem.ItemInfo
import uicomponents.model.feeditem.NewsFeedItemModel
import uicomponents.model.feeditem.QuickNavigationFeedItem
import uicomponents.model.feeditem.StackedNewsFeedItemModel
import uicomponents.model.feeditem.CalbedexMeFeedItem
import uicomponents.model.feeditem.TodaysPaperFeedItem
import uicomponents.model.storifyme.CalbedexMeRemoteConfig
import uicomponents.model.utils.gson

/**
 * ViewModel that manages the Homepage news feed. This ViewModel extends the HomepageViewModel
 * and contains logic that only applies to homepage.
 *
 * @param newsFeedRepository source of the news feed data
 */
class HomepageViewModel2(
    val appInterface: BaseAppInterface,
    newsFeedRepository: BaseNewsFeedRepository,
    sectionFilter: SectionFilter,
    deviceInfo: DeviceInfo,
    private val imageUrlFormatter: ImageUrlFormatter,
    configRepository: BaseConfigRepository,
    private val newsFeedItemModelFactory: NewsFeedItemModelFactory,
    adPolicy: HomepageAdsPolicy,
    private val environment: Environment,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil,
    templateEngine: TemplateEngine,
    private val autoRefreshManager: AutoRefreshManager,
    private val featureFlagManager: FeatureFlagManager,
    nuidRepository: NuidRepository,
    private val latestPostsRepository: BaseLatestPostsRepository,
    private val collectionChildAssetsRepository: BaseCollectionChildAssetsRepository? = null,
    private val propertySectionRepositioner: FeedSectionPositioner = FeedSectionPositioner(featureFlagManager),
) : HomepageViewModel(sectionFilter, templateEngine, configRepository, deviceInfo, adPolicy, newsFeedRepository, nuidRepository, analytics, metroErrorUtil) {

    /**
     * Filled on first read of calbedexMeRemoteConfig. If parsing fails it stays null, so the next
     * read parses the feature value again.
     */
    private var calbedexMeConfig: CalbedexMeRemoteConfig? = null
    /**
     * Last property-section position sent to analytics, so an event fires only when the position
     * changes. Null until the first reposition.
     */
    private var lastPropertySectionPosition: Int? = null

    /**
     * Reads pageId when called. pageId is declared further down, which is fine because its
     * initializer has run by then.
     */
    override val screenName: String
        get() = pageId

    /**
     * Subject handed to the feed item models built by this ViewModel
     */
    private val newsFeedSubject = BehaviorSubject.create<Set<String>>()

    /**
     * Read-only view of [newsFeedSubject]
     */
    val visitedArticlesObservable: Observable<Set<String>> = newsFeedSubject.hide()

    /**
     * Public ids whose child-asset fetch is still pending, used to drop duplicate requests. Ids
     * are added on the calling thread and removed on the main thread in the fetch callbacks.
     */
    private val inFlightCollectionIds = mutableSetOf<String>()

    /**
     * Runs at construction. It requires appInterface.visitedArticles to be non-null, or the !!
     * throws.
     */
    init {
        // Each visited-article set is forwarded to both the base class's feedSubject and
        // newsFeedSubject, subscribed on the io scheduler. The subscription lives in disposables.
        disposables.add(appInterface.visitedArticles!!
            .subscribeOn(Schedulers.io())
            .doOnNext { feedSubject.onNext(it); newsFeedSubject.onNext(it as Set<String>) }
            .subscribe())
    }

    /**
     * Re-binds tiles only when templateEngine.isEnabled() differs from lastFlagState. Then, for
     * each stacked item whose first item has a non-zero assetIndex, the tile is replaced from the
     * layouts registered for (targetLayout, flag). The cast requires that first item to carry
     * HomepageItemInfo.
     */
    override fun applyFeed(storyList: List<FeedItem>) {
        val currentFlag = templateEngine.isEnabled()
        //Re-attach template layouts only if the flag state changed
        if (lastFlagState != currentFlag) {
            storyList.forEach {
                if (it is StackedNewsFeedItemModel) {
                    val firstFeedItemModel = it.firstFeedItem.takeIf {
                        val itemInfo =
                            it?.itemInfo as ItemInfo.HomepageItemInfo
                        // Items whose first asset sits at index 0 keep their current tile.
                        itemInfo.assetIndex != 0
                    }
                    if (firstFeedItemModel != null) {
                        val itemInfo = firstFeedItemModel.itemInfo as ItemInfo.HomepageItemInfo
                        val layouts = templateEngine
                            .layoutsByName[Pair(itemInfo.targetLayout, currentFlag)]
                        // Asset index 3 maps to layouts[2], and is applied only when at least
                        // three layouts exist for that key.
                        val layoutPosition = itemInfo.assetIndex - 1
                        if (layouts != null && layoutPosition < layouts.size) {
                            firstFeedItemModel.tile = layouts[layoutPosition]
                        }
                    }
                }
            }
            // Recording the flag after the pass means later calls skip the loop until the flag
            // flips again.
            lastFlagState = currentFlag
        }
    }

    /**
     * Reordering is delegated to the positioner. Analytics is told only when appliedPosition is
     * non-null and differs from the last one reported: positions 4, 4, 6 send events for 4 and 6.
     */
    override fun finalizeFeed(feedList: List<FeedItem>, iframeItems: List<MobileAppCustomComponentIframe>?): List<FeedItem> {
        val repositioned = propertySectionRepositioner.reorderFeedItems(feedList, iframeItems)
        repositioned.appliedPosition?.let { position ->
            if (lastPropertySectionPosition == null || lastPropertySectionPosition != position) {
                lastPropertySectionPosition = position
                analytics.trackEvent(
                    category = pageId,
                    action = "property section repositioned",
                    label = screenName,
                    value = position.toLong()
                )
            }
        }
        return repositioned.feedItems
    }

    /**
     * Only stacked items are changed, and only when their first item's tile is an ArticleLayout of
     * type STORY_SET_3_COLLECTION_FIRST or STORY_SET_3_COLLECTION_SECOND. Those get their
     * collection's children appended as extra story-set models, and all other items pass through
     * unchanged.
     */
    override fun applyLayoutMappings(
        feedList: List<FeedItem>,
        childrenByParentId: Map<String, Any?>
    ): List<FeedItem> {
            // An empty map cannot match any parent, so the list is returned as is.
            if (childrenByParentId.isEmpty()) return feedList

            return feedList.map { feedItem ->
                val mappedFeedItem = feedItem as? StackedNewsFeedItemModel ?: return@map feedItem
                val parent = mappedFeedItem.newsFeeds.firstOrNull()
                val layout = parent?.tile                as? ArticleLayout
                val type = layout?.type

                if (parent == null || (type != FeedItemType.STORY_SET_3_COLLECTION_FIRST &&
                            type != FeedItemType.STORY_SET_3_COLLECTION_SECOND)
                ) {
                    return@map feedItem
                }

                // The children are looked up by the parent's id. A missing entry, or a value that
                // is not a List, leaves the item untouched.
                val children = childrenByParentId[parent.id] as? List<Asset> ?: return@map feedItem
                // Each child gets its index in the list and shares the parent's position and
                // section name. type is non-null here because the check above passed.
                val items = children.mapIndexed { index, asset ->
                    newsFeedItemModelFactory.storySetItemModelFrom(
                        asset = asset,
                        childIndex = index,
                        position = parent.position,
                        sectionName = parent.sectionName,
                        storyTileType = type!!,
                        visitedArticles = visitedArticlesObservable,
                        deviceInfo = deviceInfo,
                        imageUrlFormatter = imageUrlFormatter,
                        imageArticleClickSubject = feedRefreshSubject as ActionHandler,
                        headlineArticleClickSubject = autoRefreshSubject as ActionHandler,
                        internalArticleClickSubject = sectionSubject as ActionHandler,
                        externalArticleClickSubject = manualRefreshSubject as ActionHandler,
                        headerClickSubject = null,
                        environment = environment,
                        regexForceExternal = configRepository.regexForceWebView
                    )
                }

                // The result is a new stacked item holding the parent's models followed by the
                // child models.
                StackedNewsFeedItemModel(newsFeeds = mappedFeedItem.newsFeeds + items)
            }
        }

    /**
     * Chooses the builder by the insertion's name. A name matching no branch yields an empty list,
     * and so does any branch whose template engine returns no components.
     */
    override fun buildContentInsertion(contentInsertion: ContentInsertionItem, nuid: String, deviceInfo: DeviceInfo): List<FeedItem> {
            when {
                contentInsertion.name == "TodaysPaperLaunchPad" -> {
                    val components = templateEngine.getInsertionComponents(contentInsertion)
                    return if (components != null) {
                        // Today's Paper items carry an empty id and take one template component
                        // each.
                        components.map { TodaysPaperFeedItem(id = "", component = it) }
                    } else {
                        emptyList()
                    }
                }

                contentInsertion.name == "StorySetCalbedexMe" -> {
                    // With the flag off, no CalbedexMe items are built even when templates exist.
                    if (!featureFlagManager.isFeatureEnabled("android_storifyme_enabled")) {
                        return emptyList()
                    } else {
                        val components = templateEngine.getInsertionComponents(contentInsertion)
                        return if (components != null) {
                            components.map {
                                // Widget id, height and width come from the first placement of the
                                // remote config, and each is 0 when the config or placement is
                                // missing.
                                CalbedexMeFeedItem(id = "", component = it, widgetId = calbedexMeWidgetId, heightDp = calbedexMeCellHeight, widthDp = calbedexMeCellWidth)
                            }
                        } else {
                            emptyList()
                        }
                    }
                }

                HomepageAdManagerImpl.isCustomAdKey(contentInsertion.name) -> {
                    val components = templateEngine.getInsertionComponents(contentInsertion)
                    return if (components != null) {
                        components.map {
                            // The ad position is parsed from the text after the last '-' in the
                            // name: a name ending in "-2" gives 2, and text that is not a number
                            // gives 0.
                            val position =
                                contentInsertion.name.substringAfterLast('-').toIntOrNull() ?: 0
                            // If any native ad lookup returns null, the return leaves
                            // buildContentInsertion itself, so the whole insertion becomes empty,
                            // not just that item.
                            CustomNativeAdFeedItem(id = "", tile = it, newsFeedCustomNativeAd = newsFeedRepository.getNativeFeedAd(nuid, position) ?: return emptyList())
                        }
                    } else {
                        emptyList()
                    }
                }

                else -> return listOf()
            }
    }

    override fun buildIframeItems(componentItem: MobileAppCustomComponentIframe): List<FeedItem> {
           // Each rendered tile is wrapped with the component's settings, using iframeKey as both
           // id and key. A null render yields no items.
           return templateEngine.renderCustomComponent(componentItem)?.map {
                CustomComponentFeedItem(
                    id = componentItem.iframeKey,
                    tile = it,
                    name = componentItem.name,
                    key = componentItem.iframeKey,
                    layoutKey = componentItem.layoutKey,
                    isEnabled = componentItem.isEnabled,
                    url = componentItem.url,
                    webViewUrl = componentItem.webViewUrl,
                    breakPoints = componentItem.breakPoints
                )
            } ?: emptyList()
    }

    /**
     * Works on a copy, so the caller's list is never changed.
     */
    fun attachIframeItems(
        newsFeedItems: List<NewsFeedItemModel>,
        customComponentList: List<MobileAppCustomComponentIframe>?
    ): List<NewsFeedItemModel> {
        val followingNewsFeedItems = newsFeedItems.toMutableList()
        // Attach items here
        if (customComponentList != null) {
            try {
                // For every component, a "domainDreamHome" iframe item is appended when the
                // component is enabled and its layoutKey equals the first item's section name.
                customComponentList.forEach {
                    if (it.iframeKey == "domainDreamHome"
                        && it.layoutKey == newsFeedItems.first().sectionName &&
                        it.isEnabled
                    ) {
                        // The item is built from a placeholder url asset carrying the component's
                        // url, with assetIndex and position set to -1 and a DOMAIN_SMALL_TILES
                        // layout.
                        followingNewsFeedItems.add(
                            newsFeedItemModelFactory.itemModelFrom(
                                asset = Asset(
                                    id = "",
                                    assetType = "url",
                                    category = null,
                                    dates = ArticleDates(DateTime(), DateTime(), DateTime(), null),
                                    asset = AssetSummary("", Headline(""), "", null),
                                    tags = null, featuredImages = null,
                                    label = null, sponsor = null,
                                    urls = Urls(null, it.url, null),
                                    participants = null,
                                    sectionKey = ""
                                ),
                                targetLayout = "iframe",
                                assetIndex = -1,
                                contentUnitItem = ArticleLayout(FeedItemType.DOMAIN_SMALL_TILES, 1f, DividerType.NONE, false),
                                heading = "",
                                hasExternalIcon = false,
                                sectionName = it.name,
                                visitedArticles = visitedArticlesObservable.asFlow(),
                                deviceInfo = deviceInfo,
                                imageUrlFormatter = imageUrlFormatter,
                                imageArticleClick = { click -> feedRefreshSubject.onNext(click) },
                                headlineArticleClick = { click -> autoRefreshSubject.onNext(click) },
                                internalArticleClick = { click -> sectionSubject.onNext(click) },
                                externalArticleClick = { click -> manualRefreshSubject.onNext(click) },
                                headerClick = { link -> openHeaderLink(link, it.name, -1) },
                                link = null,
                                headingLink = null,
                                position = -1,
                                environment = environment,
                                newsFeedAd = null,
                                regexForceExternal = configRepository.regexForceWebView,
                                customComponent = it
                            )
                        )
                    }
                    // Sets isOlympicsIframeEnabled from the "olympicsMedalsPreview" component on
                    // each FOUR_LEAD_LARGE_STACKED item. This runs inside the per-component loop,
                    // so it repeats once per component with the same value.
                    followingNewsFeedItems.map { root ->
                        root.tile?.let { tile ->
                            if (tile is ArticleLayout && tile.type == FeedItemType.FOUR_LEAD_LARGE_STACKED) {
                                customComponentList.find { it.iframeKey == "olympicsMedalsPreview" }?.let { olympicItem ->
                                    root.isOlympicsIframeEnabled = olympicItem.isEnabled
                                }
                            }
                        }
                    }
                }
            } catch (exception: Exception) {
                // failures while attaching iframe items are ignored
            }
        }
        return followingNewsFeedItems
    }

    /**
     * A section heading's link opens like an external link: the screen opens every click that
     * reaches manualRefreshSubject with a url.
     */
    private fun openHeaderLink(link: Link, sectionName: String, position: Int) {
        // The click has an empty article id, uses the link title as headline and stamps the
        // current time as lastModified.
        manualRefreshSubject.onNext(
            ArticleClick(articleId = "", sectionName = sectionName, url = link.link, pageTitle = pageId,
                headline = link.title, lastModified = DateTime.now(), position = position)
        )
    }

    /**
     * addToFirst is applied to both lists, so each grows by one at the same place. That keeps tile
     * i paired with asset i for resolveSectionAsset.
     */
    fun addSectionHeader(
        item: ArticleLayout,
        it: String,
        assets: MutableList<Asset>,
        templateTableSeg: MutableList<BaseTile>
    ) {
        templateTableSeg.addToFirst(item)
        // The header is a copy of the first asset, so assets must not be empty. It is marked
        // "section_header" with the section key.
        assets.addToFirst(assets.first().copy(assetType = "section_header", sectionKey = it))
    }

    /**
     * Without a repository this does nothing.
     */
    fun fetchCollectionChildAssets(publicId: String) {
        val repository = collectionChildAssetsRepository ?: return
        // Set.add returns false when the id is already pending, so a second call during a fetch is
        // dropped.
        if (!inFlightCollectionIds.add(publicId)) return

        // Only the first emission is taken, and its value is not read here. Success and error both
        // clear the pending mark, so a later call can fetch again.
        disposables.add(
            repository.fetchCollectionChildAssets(publicId, 3)
                .firstOrError()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { inFlightCollectionIds.remove(publicId) },
                    {
                        // An empty stream also lands here, since firstOrError fails when nothing
                        // is emitted.
                        inFlightCollectionIds.remove(publicId)
                        Logger.e(it, "Failed to fetch collection child assets of $publicId")
                    }
                )
        )
    }

    /**
     * Suspends until the first result arrives.
     */
    suspend fun fetchLatestPosts(publicId: String): List<Asset> {
        return try {
            val result = latestPostsRepository
                .getLatestPosts(publicId, 3, pageToken = null)
                .firstOrError()
                .await()
            // Only a Success result yields assets. Any other result, or any throwable, gives an
            // empty list.
            if (result is DataResult.Success) result.data.assets else emptyList()
        } catch (t: Throwable) {
            Logger.e(t, "Failed to fetch latest posts")
            emptyList()
        }
    }

    /**
     * Builds the section's stacked items and returns them with their count. The count is the
     * number of stacked groups after grouping, not the number of assets. A null template list or
     * no assets gives (empty list, 0).
     */
    override fun resolveSectionAsset(
        sectionCountLimit: Int,
        sectionAsset: SectionAsset,
        heading: String,
        targetLayout: String,
        templateTiles: List<ArticleLayout>?,
        firstAssetTemplate: ArticleLayout?,
        adUnit: AdUnit?,
        customComponentList: List<MobileAppCustomComponentIframe>?,
        nuid : String
    ): Pair<List<FeedItem>, Int> {
        val templateSecA = templateTiles?.toMutableList<BaseTile>()
        val headingLink = sectionAsset.config?.headingLink
        // A non-empty heading link is resolved against the web endpoint and tagged for the app. A
        // missing or empty link becomes "".
        val headingHref = headingLink?.takeIf { it.isNotEmpty() }?.let { it.resolveUrl(environment.getWebEndpoint()).appendIsMobileAppFlag() }
            ?: ""
        val sponsored = (sectionAsset.config?.sponsor != null)
        val linkUrl = sectionAsset.config?.links?.firstOrNull()
        val homepageSections = mutableListOf<StackedNewsFeedItemModel>()
       if (templateSecA != null && sectionAsset.assets.isNotEmpty()) {
            // At most one asset per tile: 5 tiles and 8 assets keep 5. This is taken before the
            // header is added.
            val featuredAssets = sectionAsset.assets.take(templateSecA.size)
            val assets = featuredAssets.toMutableList()

            // Custom ad sections get no header. With a header template, 5 tiles and 5 assets
            // become 6 and 6.
            if (!HomepageAdManagerImpl.isCustomAdKey(sectionAsset.key) && firstAssetTemplate != null) {
                addSectionHeader(
                    firstAssetTemplate, sectionAsset.key,
                    assets, templateSecA
                )
            }
            // An ad is created only when an ad unit is given. It receives the section's tile list.
            val ad = if(adUnit != null){

            newsFeedRepository.createNewsFeedAd(adUnit,
                templateSecA as MutableList<Any>, sectionAsset,targetLayout, nuid)}else null

            // Positions start at sectionCountLimit and rise by one per built item: limit 10 with 6
            // items gives 10 through 15.
            var position = sectionCountLimit
            val feedItemSegmentA = assets.mapIndexed { index, asset ->
                val selectedAsset = when (asset.assetType) {
                    "section_header", "standard_ads" -> null
                    else -> asset
                }
                // Header and "standard_ads" entries pass a null asset, so their models are built
                // from the tile alone. The header click reports sectionCountLimit as its position.
                newsFeedItemModelFactory.itemModelFrom(
                    asset = selectedAsset,
                    targetLayout = targetLayout,
                    assetIndex = index,
                    contentUnitItem = templateSecA[index] as ArticleLayout,
                    heading = heading,
                    hasExternalIcon = sponsored,
                    sectionName = sectionAsset.key,
                    visitedArticles = visitedArticlesObservable.asFlow(),
                    deviceInfo = deviceInfo,
                    imageUrlFormatter = imageUrlFormatter,
                    imageArticleClick = { click -> feedRefreshSubject.onNext(click) },
                    headlineArticleClick = { click -> autoRefreshSubject.onNext(click) },
                    internalArticleClick = { click -> sectionSubject.onNext(click) },
                    externalArticleClick = { click -> manualRefreshSubject.onNext(click) },
                    headerClick = { link -> openHeaderLink(link, sectionAsset.key, sectionCountLimit) },
                    link = linkUrl,
                    headingLink = headingHref,
                    position = position,
                    environment = environment,
                    newsFeedAd = ad,
                    regexForceExternal = configRepository.regexForceWebView,
                    customComponent = null,
                    contentUnitGroupName = sectionAsset.contentUnitGroupName
                ).also {
                    position++

                }
            }.groupStackedItems().map { newsFeedItem: List<NewsFeedItemModel> ->
                StackedNewsFeedItemModel(
                    newsFeeds = attachIframeItems(newsFeedItem, customComponentList)
                )
            }
            // Each group of models becomes one stacked item after iframe components are attached.
            homepageSections.addAll(feedItemSegmentA)
        }
        return Pair(homepageSections, homepageSections.size)
    }

    /**
     * The feature value is parsed with gson on the first read and cached. A parse exception yields
     * null, so the next read tries again.
     */
    val calbedexMeRemoteConfig: CalbedexMeRemoteConfig?
        get() {
            if (calbedexMeConfig == null) {
                val configJson = featureFlagManager.getFeatureValue("android_storifyme_configuration")
                calbedexMeConfig = try {
                    gson.fromJson(configJson, CalbedexMeRemoteConfig::class.java)
                } catch (e: Exception) {
                    null
                }
            }
            return calbedexMeConfig
        }

    private val pageId = "home"

    /**
     * Baseline for applyFeed. The first call re-binds nothing unless the flag changed after
     * construction.
     */
    private var lastFlagState = templateEngine.isEnabled()

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * A fresh call to the refresh manager's observeRefresh on each read.
     */
    val refreshStateObservable: Observable<*>
        get() = autoRefreshManager.observeRefresh()

    /**
     * Returns the height of CalbedexMe cell
     */
    val calbedexMeCellHeight: Int
        get() {
            // Falls back to 0 when there is no config, no placement or no cell. Only the first
            // placement is read.
            val config = calbedexMeRemoteConfig ?: return 0
            val firstPlacement = config.placements.firstOrNull() ?: return 0
            return firstPlacement.cell?.height ?: return 0
        }

    /**
     * Returns the width of CalbedexMe cell
     */
    val calbedexMeCellWidth: Int
        get() {
            // Same fallback chain as the height, reading the first placement's cell width.
            val config = calbedexMeRemoteConfig ?: return 0
            val firstPlacement = config.placements.firstOrNull() ?: return 0
            return firstPlacement.cell?.width ?: return 0
        }

    /**
     * Returns the widget id of CalbedexMe
     */
    private val calbedexMeWidgetId: Long
        get() {
            // 0 when the config or first placement is missing. Otherwise the first placement's
            // widgetId is used directly.
            val config = calbedexMeRemoteConfig ?: return 0
            val firstPlacement = config.placements.firstOrNull() ?: return 0
            return firstPlacement.widgetId
        }

    /**
     * A null render, or a tile count different from the element count, gives an empty list. With
     * equal counts, element i pairs with tile i and its iconName serves as id.
     */
    override fun buildBoardItems(board: BoardItem): List<FeedItem> {
        return templateEngine.renderBoard(board)?.let { result ->
            if (result.size != board.elements.size) {
                return listOf()
            }
            board.elements.mapIndexed { idx, element ->
                QuickNavigationFeedItem(
                    id = element.iconName,
                    tile = result[idx],
                    title = element.name,
                    description = element.description.orEmpty(),
                    iconName = element.iconName,
                    path = element.path
                )
            }

        } ?: return listOf()
    }

    /**
     * Groups stacked items by their tile type; every other item is kept on its own, keyed by its id.
     */
    fun List<NewsFeedItemModel>.groupStackedItems(): List<List<NewsFeedItemModel>> {
        // A linked map keeps groups in order of first appearance. Stacked items sharing a tileType
        // join one group even when not adjacent: [A stacked t1, B, C stacked t1] gives [[A, C],
        // [B]].
        val groupedItems = linkedMapOf<Any?, MutableList<NewsFeedItemModel>>()
        for (item in this) {
            // Non-stacked items are keyed by id, so items with equal ids also end up in one group.
            val key = if (item.tile?.isStacked == true) item.tile!!.tileType else item.id
            groupedItems.getOrPut(key) { mutableListOf() }.add(item)
        }
        return groupedItems.values.toList()
    }

    /**
     * Loads fresh headlines in the background and publishes the resulting feed
     * together with the given refresh strategy.
     */
    fun startAutoRefresh(refreshStrategy: AutoRefreshManager.RefreshState? = null) {
        // Each call launches a new collector in viewModelScope, and each collector is cancelled
        // when the ViewModel is cleared.
        viewModelScope.launch {
            flow {
                // The loaded headlines are emitted, but flatMapConcat then collects feedStream
                // instead. The loading only decides when that collection starts.
                val freshStories = newsFeedRepository.loadHeadlines().await()
                emit(freshStories)
            }.flatMapConcat { feedStream.asFlow() }
                .flowOn(Dispatchers.IO)
                .catch { e ->
                    Logger.e(e, "Unable to refresh headlines")
                }
                .collect { freshFeed ->
                    cachedFeedSubject.onNext(Pair(freshFeed, refreshStrategy))
                }
        }
    }
    /**
     * Runs the flag manager's suspend refresh in viewModelScope.
     */
    fun refreshFeatureFlags() {
        viewModelScope.launch {
            featureFlagManager.isFeatureEnabledSuspend()
        }
    }
    /**
     * Only marks the refresh done on the manager. Collectors launched by startAutoRefresh keep
     * running.
     */
    fun stopAutoRefresh(){
        autoRefreshManager.markRefreshed()
    }
}
