/*
 * Fetches the homepage headline feed named in the remote config, drops repeated section keys,
 * waits for the paywall meter rules and meter start time, prunes the local database, then stores
 * the sections with their assets and records the refresh time. If any of this fails, it falls back
 * to the headlines already stored in the database and publishes a refresh event flagged as an
 * error. Reads go through observeHeadlinesWithAssets, which rebuilds each SectionAsset from its
 * stored assets. Ads, section data and single lookups are passed straight to the ad manager,
 * SectionFeedRepository or the DAOs.
 */
package uicomponents.homepage.repository

import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import uicomponents.common.event.GlobalEvent
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.common.repository.BasePaywallRuleRepository
import uicomponents.core.repository.dataprovider.BaseDataProvider
import uicomponents.core.repository.dataprovider.DataResult
import uicomponents.core.repository.local.ArticleActivityDao
import uicomponents.core.repository.local.ArticleDao
import uicomponents.core.repository.local.ArticleStatusDao
import uicomponents.core.repository.local.NewsFeedDao
import uicomponents.core.repository.remote.Api
import uicomponents.core.utils.SharedPrefObjectPersister
import uicomponents.homepage.ads.HomepageAdManager
import uicomponents.model.AdUnit
import uicomponents.model.Asset
import uicomponents.model.SectionAsset
import uicomponents.model.SectionAssetAndAssets
import uicomponents.model.ads.CustomNativeFeedAd
import uicomponents.model.ads.NewsFeedAd
import uicomponents.model.extensions.deepEquals
import uicomponents.model.flatten
import uicomponents.model.more.IASection
import uicomponents.model.more.Section
import uicomponents.model.more.SectionFeedInfo
import uicomponents.model.more.SubSection
import uicomponents.model.topstories.ResponseStatus
import unnamed.BaseNewsFeedRepository
import unnamed.GlobalEventBus
import unnamed.Logger

class NewsFeedRepository(
    private val api: Api,
    private val newsFeedDao: NewsFeedDao,
    private val articleDao: ArticleDao,
    private val articleStatusDao: ArticleStatusDao,
    private val articleActivityDao: ArticleActivityDao,
    private val paywallRuleRepository: BasePaywallRuleRepository,
    private val sharedPrefObjectPersister: SharedPrefObjectPersister,
    private val configRepository: BaseConfigRepository,
    private val newsFeedDataProvider: SectionFeedRepository,
    private val flowBus: GlobalEventBus,
    private val adManager: HomepageAdManager,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseNewsFeedRepository() {

    override fun loadHeadlines(): Single<List<SectionAsset>> {
        // The fallback below is attached only to the inner headline chain, so an error from
        // fetchConfig or a null container.data goes straight to the caller.
        return configRepository.fetchConfig().flatMap { container ->
            val feed = container.data!!.mobileAppConfig.config.homePage.feed
            api.getHeadlines(feed.base + feed.path)
                .map { contentFeed ->
                    val sectionAssets = contentFeed.contentUnitGroups.flatten().toMutableList()
                    // a section key that shows up again further down the feed is dropped
                    sectionAssets.removeAll { asset ->
                        sectionAssets.any { it.key == asset.key && asset.sectionOrder > it.sectionOrder }
                    }
                    // With keys A (order 1), B (order 2) and A (order 5), the A at order 5 is
                    // removed; two entries with the same key and the same sectionOrder are both
                    // kept.
                    sectionAssets
                }
                .flatMap { sectionAssets ->
                    paywallRuleRepository.fetchMeterRules().flatMap {
                        // The meter rules result is ignored and only orders the calls; the first
                        // meter start value is used, or 0 if the observable completes without
                        // emitting.
                        paywallRuleRepository.getMeterStartObservable()
                            .take(1)
                            .single(0L)
                            .map { startTime -> Pair(sectionAssets, startTime) }
                    }
                }
                .map { (sectionAssets, startTime) ->
                    val fetchedSections = sectionAssets.toList()
                    // Cleanup runs before the insert, so stale rows are found by comparing the old
                    // database contents against the freshly fetched list.
                    cleanupDatabase(
                        fetchedSections,
                        container.data!!.mobileAppConfig.config.menu.sections,
                        startTime
                    )
                    // Each asset is stamped with its parent section key so that
                    // findAssetsBySectionKey in removeStaleArticles can find it later.
                    val sectionAssetAndAssets = sectionAssets.map { sectionAsset ->
                        sectionAsset.assets.map { asset -> asset.sectionKey = sectionAsset.key }
                        SectionAssetAndAssets(sectionAsset, sectionAsset.assets)
                    }
                    newsFeedDao.insertAllWithAssets(sectionAssetAndAssets)
                    // false with no throwable marks a live fetch; the fallback path sets true
                    // together with the error.
                    responseStatus = ResponseStatus(false, null)
                    // getLastUpdatedTime reads this key back.
                    sharedPrefObjectPersister.saveObject("lastUpdated", System.currentTimeMillis())
                    fetchedSections
                }
                .onErrorResumeNext { throwable: Throwable ->
                    Logger.error(throwable)
                    // fall back to the persisted headlines
                    observeHeadlinesWithAssets()
                        .firstOrError()
                        .doOnSuccess {
                            // The event is published only if the fallback succeeds; an empty table
                            // makes the fallback fail too, so the caller gets an error.
                            responseStatus = ResponseStatus(true, throwable)
                            responseStatus?.let { status ->
                                flowBus.publish(GlobalEvent.RefreshResponseEvent(status, getLastUpdatedTime()))
                            }
                        }
                }
        }
    }

    /**
     * Lists that deepEquals the previous one are not emitted again. An empty table ends the stream
     * with IllegalStateException, and each SectionAsset gets its assets list refilled from the
     * joined rows.
     */
    fun observeHeadlinesWithAssets(): Observable<List<SectionAsset>> =
        newsFeedDao.loadHeadlinesWithAssets()
            .distinctUntilChanged { oldList, newList -> newList.deepEquals(oldList) }
            .map { sectionAssetAndAssetsList ->
                if (sectionAssetAndAssetsList.isEmpty()) {
                    Logger.debug("persisted headlines has empty list")
                    throw IllegalStateException()
                }
                sectionAssetAndAssetsList.map { sectionAssetAndAssets ->
                    val sectionAsset = sectionAssetAndAssets.sectionAsset
                    sectionAsset.assets = sectionAssetAndAssets.assets
                    sectionAsset
                }
            }
            .toObservable()

    /**
     * nuid is not used; this emits the same data as observeHeadlines, collected on ioDispatcher.
     */
    override fun observeHeadlinesFlow(nuid: String?): Flow<List<SectionAsset>> =
        observeHeadlines()
            .asFlow()
            .flowOn(ioDispatcher)

    override fun observeHeadlines(): Observable<List<SectionAsset>> =
        observeHeadlinesWithAssets()

    /**
     * nuid is not used; this suspends on ioDispatcher until the network-or-fallback load finishes
     * and rethrows its error.
     */
    override suspend fun fetchHeadlines(nuid: String?): List<SectionAsset> = withContext(ioDispatcher) {
        loadHeadlines().await()
    }

    /**
     * Parses the "lastUpdated" preference string with the persister's gson as a Long.
     */
    override fun getLastUpdatedTime(): Long =
        sharedPrefObjectPersister.gson.fromJson<Long>(
            sharedPrefObjectPersister.sharedPreferences.getString("lastUpdated", null),
            object : TypeToken<Long>() {}.type
        )

    override fun getNativeFeedAd(nuid: String, adsCount: Int): CustomNativeFeedAd? =
        adManager.customNativeFeedAd(nuid, adsCount)

    override fun createNewsFeedAd(
        adUnit: AdUnit?,
        feedList: MutableList<Any>,
        sectionAsset: SectionAsset,
        targetLayout: String,
        nuid: String
    ): NewsFeedAd? =
        adManager.newsFeedAd(adUnit, feedList, sectionAsset, targetLayout, nuid)

    /**
     * Keeps only section groups tagged COLLECTION_CHILDREN and re-emits each time the DAO query
     * emits.
     */
    override fun loadCollectionChildren(): Observable<List<SectionAssetAndAssets>> =
        newsFeedDao.loadSectionGroupsWithAssets()
            .map { list -> list.filter { it.sectionAsset.sectionGroup == "COLLECTION_CHILDREN" } }
            .toObservable()

    override fun findSectionAssetByHeadlink(headlink: String): SectionAsset? =
        newsFeedDao.findSectionAssetByHeadLink(headlink)

    /**
     * Returns null when no section has this key.
     */
    override fun findFirstSectionAsset(sectionKey: String): SectionAsset? =
        newsFeedDao.findSectionAssetsBySectionKey(sectionKey).firstOrNull()

    /**
     * Returns an empty string when no active feed path is stored.
     */
    override fun getActiveFeedPath(): String =
        sharedPrefObjectPersister.readString("active_feed_path") ?: ""

    override fun getSectionData(sectionFeedInfo: SectionFeedInfo,
                                section: IASection,
                                dataProviderType: BaseDataProvider.DataProviderType,
                                showAds: Boolean): Observable<DataResult<SectionAsset>> =
        newsFeedDataProvider.getData(
            SectionFeedRepository.QueryParams(sectionFeedInfo, section),
            dataProviderType,
            showAds
        )

    /**
     * Stored assets under this section's key whose id is missing from sectionAsset.assets are
     * stale. If assets is null, the any check is not true, so every stored asset counts as stale.
     * Stale assets are deleted from the feed table first, then their articles by id.
     */
    override fun removeStaleArticles(sectionAsset: SectionAsset) {
        val staleArticleIds = ArrayList<String>()
        newsFeedDao.findAssetsBySectionKey(sectionAsset.key)
            .filterNot { asset -> sectionAsset.assets?.any { it.id == asset.id } == true }
            .map {
                // The map records ids as it passes, so the article deletions below use the same
                // stale set.
                staleArticleIds += it.id
                it
            }.takeIf(List<Asset>::isNotEmpty)?.let {
                Logger.info("deleting ${it.size} articles with section asset key ${sectionAsset.key}")
                newsFeedDao.deleteAssets(it)
            }

        staleArticleIds.forEach { articleId ->
            articleDao.deleteArticle(articleId)
        }
    }

    override fun removeStaleSections(sectionGroup: String, subSections: List<SubSection>) {
        // Each fresh key uses the path if it is non-blank, else the name, normalized. For example,
        // path "/Sport/" becomes "sport" and matches a stored key "/sport".
        val freshKeys: Set<String> = subSections
            .map { section ->
                val path = section.path?.takeIf { it.isNotBlank() }
                path ?: section.name
            }
            .map(this::normalizePath)
            .toSet()

        // Only sections in the given group are checked; those whose normalized key is missing from
        // the fresh set are deleted together with their assets.
        newsFeedDao.getAllSectionAssets()
            .asSequence()
            .filter { it.sectionGroup == sectionGroup }
            .filterNot { normalizePath(it.key) in freshKeys }
            .forEach { staleSection ->
                newsFeedDao.deleteWithAssets(staleSection, staleSection.assets)
            }
    }

    private fun cleanExpiredArticles(currentTime: Long) {
        // Falls back to 30 days in milliseconds (2,592,000,000) when no expiry_period is stored.
        val size = readExpiryPeriod()?.toLong() ?: TimeUnit.DAYS.toMillis(30L)
        val savedArticles = articleActivityDao.getSavedArticlesListed().map {
            it.asset.id
        }

        articleStatusDao.getAllArticleStatus().forEach { articleStatus ->
            val timespent = (1L..articleStatus.readTime).contains(currentTime)
            val notVisited = ((articleStatus.visitedTime + size) < System.currentTimeMillis())
            // Read from the loaded snapshot, so a readTime reset earlier in this pass does not
            // count as unread until the next run.
            val notRead = articleStatus.readTime == 0L

            if (!timespent) {
                articleStatusDao.updateReadTime(articleStatus.articleId, 0L)
            }

            // Unvisited, unread and unsaved articles are deleted; other unvisited ones keep their
            // data but have visitedTime cleared.
            if (notVisited) {
                if (notRead && !savedArticles.contains(articleStatus.articleId)) {
                    Logger.info("deleting expired article ${articleStatus.articleId}")
                    deleteArticleById(articleStatus.articleId)
                } else {
                    articleStatusDao.updateVisitedTime(articleStatus.articleId, 0L)
                }
            }
        }
    }

    /**
     * Removes the status row first, then the article.
     */
    private fun deleteArticleById(articleId: String) {
        articleStatusDao.deleteArticleStatus(articleId)
        articleDao.deleteArticle(articleId)
    }

    private fun readExpiryPeriod(): String? =
        sharedPrefObjectPersister.readString("expiry_period", null)

    /**
     * Front-page sections are those with a null or empty sectionGroup. They are deleted unless
     * their key is in the fetched list or equals the active feed path, ignoring case. An empty
     * fetch therefore deletes every front-page section except the active one. Each fetched section
     * then has its stale articles removed.
     */
    private fun cleanFrontPageSections(fetchedSections: List<SectionAsset>) {
        newsFeedDao.getAllSectionAssets()
            .asSequence()
            .filter { it.sectionGroup.isNullOrEmpty() }
            .filterNot { asset ->
                (fetchedSections.isNotEmpty() && fetchedSections.any { it.key == asset.key }) ||
                getActiveFeedPath().equals(asset.key, ignoreCase = true)
            }
            .toList()
            .forEach {
                Logger.info("deleting from database assets from front page section ${it.key}")
                newsFeedDao.deleteWithAssets(it, it.assets)
            }

        fetchedSections.forEach { removeStaleArticles(it) }
    }

    /**
     * A null subSections list skips this step. A section is deleted only if its group is not among
     * the menu section names. Sections are never deleted when they have a null or blank group,
     * when the active feed path contains their normalized key, when the key is /savedArticles, or
     * when the key has more than one path segment. For example, "/news/world" has two segments and
     * is kept, while "/sport" in group "Sport" with names {"News"} is deleted.
     */
    private fun cleanSectionGroups(subSections: List<Section>?) {
        subSections?.map { it.name }?.toSet()?.let { names ->
            newsFeedDao.getAllSectionAssets()
                .asSequence()
                .filterNot { sectionAsset ->
                    sectionAsset.sectionGroup?.run {
                        isBlank() ||
                        getActiveFeedPath().contains(normalizePath(sectionAsset.key), ignoreCase = true) ||
                        sectionAsset.key == "/savedArticles" ||
                        sectionAsset.key.split("/").filterNot { it.isBlank() }.size > 1
                    } ?: true
                }
                .filterNot { names.contains(it.sectionGroup) }
                .toList()
                .forEach {
                    Logger.info("deleting from database assets from section ${it.key}, ${getActiveFeedPath()}")
                    newsFeedDao.deleteWithAssets(it, it.assets)
                    // Removes the deleted section's articles that are not in its assets list.
                    removeStaleArticles(it)
                }
        }
    }

    /**
     * Strips every slash and lowercases, so "/News/World" becomes "newsworld".
     */
    private fun normalizePath(path: String): String =
        path.replace("/", "").lowercase()

    private fun cleanupDatabase(fetchedSections: List<SectionAsset>,
                                subSections: List<Section>?,
                                currentTimeMillis: Long) {
        // Runs in order: front-page sections first, then menu section groups, then expired article
        // statuses checked against the meter start time.
        Logger.info("cleaning up database")
        cleanFrontPageSections(fetchedSections)
        cleanSectionGroups(subSections)
        cleanExpiredArticles(currentTimeMillis)
    }
}
