/*
 * Serves article content and per-article reading state to the article screens: content loads go to
 * the data provider, and status rows are read and written through the DAOs. Most queries are Rx
 * chains subscribed on the io scheduler, wrapped by suspend functions that await them and Flow
 * methods that convert them for coroutine callers. Marking an article read writes its read time,
 * then pushes the id into readSubject. That push makes getAllArticleStatus query again and turns
 * getArticleReadStatus true. Paywall rule calls go straight to the delegate passed in.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import org.joda.time.DateTime
import uicomponents.common.repository.BasePaywallRuleRepository
import uicomponents.core.repository.dataprovider.BaseDataProvider
import uicomponents.core.repository.dataprovider.DataResult
import uicomponents.core.repository.local.ArticleDao
import uicomponents.core.repository.local.ArticleStatusDao
import uicomponents.core.repository.local.NewsFeedDao
import uicomponents.model.article.Article
import uicomponents.model.article.ArticleStatus

class ArticleRepositoryImpl (
    private val articleStatusDao: ArticleStatusDao,
    private val articleDataProvider: BaseDataProvider,
    private val articleDao: ArticleDao,
    private val newsFeedDao: NewsFeedDao,
    private val paywallRuleDelegate: BasePaywallRuleRepository,
) : ArticleRepository(), BasePaywallRuleRepository by paywallRuleDelegate {

    /**
     * Hot and without replay, so a subscriber sees only ids marked after it subscribed; that is
     * why getArticleReadStatus reads the DAO first.
     */
    private val readSubject: PublishSubject<String> = PublishSubject.create()
    /**
     * hide() keeps callers from casting back to the subject and pushing ids themselves.
     */
    val readEvents: Observable<String> = readSubject.hide()

    override fun fetchArticle(
        articleId: String,
        dataProviderType: BaseDataProvider.DataProviderType,
        retryOnError: Boolean
    ): Observable<DataResult<Article>> =
        articleDataProvider.getData(articleId, dataProviderType, retryOnError)

    /**
     * startWith gives one DAO read on subscription, then one more per read event; the emitted
     * string is ignored. The chain is cold, so each subscriber runs its own reads.
     */
    private val articleStatuses: Observable<List<ArticleStatus>> = readEvents
        .startWith("")
        .map { articleStatusDao.getAllArticleStatus() }
        .subscribeOn(Schedulers.io())

    /**
     * Equal consecutive lists from the DAO are dropped before conversion, so collectors only see
     * changes to the visited ids.
     */
    private val visitedArticleIds: Observable<Set<String>> = articleStatusDao.getVisitedArticles()
        .distinctUntilChanged()
        .toObservable()
        .map { list -> list.toSet() }

    override fun fetchUpToDateArticleFlow(
        articleId: String,
        feedLastModified: DateTime,
        query: Any?
    ): Flow<DataResult<Article>> =
        fetchUpToDateArticle(articleId, feedLastModified).asFlow()

    // Reads the cached article and refetches it when it is older than the feed.
    fun fetchUpToDateArticle(articleId: String, feedLastModified: DateTime): Observable<DataResult<Article>> =
        articleDataProvider.getData(articleId, BaseDataProvider.DataProviderType.CACHE_ONLY, true)
            .onErrorResumeNext { _: Throwable ->
                articleDataProvider.getData(articleId, BaseDataProvider.DataProviderType.REMOTE_ONLY, true)
            }
            .flatMap { result ->
                require(result is DataResult.Success)
                // A failed cache read has already fallen back to REMOTE_ONLY, and require fails
                // the stream on any non-Success result. If the cached copy was modified before
                // feedLastModified it is loaded again with REMOTE_OR_CACHE; an equal or later date
                // keeps the cached result.
                if (result.data.dates.modified < feedLastModified) {
                    articleDataProvider.getData(articleId, BaseDataProvider.DataProviderType.REMOTE_OR_CACHE, true)
                } else {
                    Observable.just(result)
                }
            }

    override fun getAllArticleStatus(): Observable<List<ArticleStatus>> =
        articleStatuses

    override fun getVisitedArticles(): Observable<Set<String>> =
        visitedArticleIds

    override fun getVisitedArticlesFlow(query: Any?): Flow<Set<String>> =
        getVisitedArticles().asFlow()

    override suspend fun addArticleStatus(articleId: String, query: Any?) {
        insertArticleStatus(articleId).await()
    }

    override suspend fun updateVisitedTime(articleId: String, query: Any?) {
        updateVisitedTime(articleId).await()
    }

    /**
     * Emits the stored state once, then true each time this same id is marked read. The create
     * block never completes, so the stream ends only when it is disposed or fails.
     */
    override fun getArticleReadStatus(articleId: String): Observable<Boolean> =
        Observable.create<Boolean> { emitter ->
            val articleStatus = articleStatusDao.getArticleStatus(articleId)
            // A missing row or a read time of 0 counts as unread.
            val isReaded = articleStatus != null && articleStatus.readTime > 0
            // Skips the emit when the subscriber went away during the DAO read.
            if (!emitter.isDisposed) {
                emitter.onNext(isReaded)
            }
        }
            .mergeWith(readEvents.filter { it == articleId }.map { true })
            .subscribeOn(Schedulers.io())

    /**
     * Completes only after both the DAO write and the notification in updateReadTimeAndNotify have
     * run on the io scheduler.
     */
    fun markArticleAsRead(articleId: String): Completable =
        Completable.fromCallable { updateReadTimeAndNotify(articleId) }
            .subscribeOn(Schedulers.io())

    override suspend fun updateArticleReadStatus(articleId: String, query: Any?) {
        markArticleAsRead(articleId).await()
    }

    override fun isArticleReadFlow(articleId: String, query: Any?): Flow<Boolean> =
        getArticleReadStatus(articleId).asFlow()

    /**
     * combineLatest emits once both sources have emitted. The result is true when the article
     * carries the "Property" category or its id is among the feed's asset ids under "/property".
     * Repeated equal values are dropped.
     */
    override fun isPropertyArticle(articleId: String): Observable<Boolean> =
        Observable.combineLatest(
            observePropertyArticle(articleId),
            newsFeedDao.findAssetIdsByCategoryPath("/property"),
            BiFunction { isPropertyArticle: Boolean, assetIds: List<String> ->
                isPropertyArticle || assetIds.contains(articleId)
            }
        )
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())

    override fun isPropertyArticleFlow(articleId: String, query: Any?): Flow<Boolean> =
        isPropertyArticle(articleId).asFlow()

    override suspend fun getArticleAssetType(articleId: String, query: Any?): String =
        fetchAssetType(articleId).await()

    /**
     * Each source subscribes on io itself and emits a single value with errors mapped to false, so
     * this emits once: true when either the asset's or the article's secondary tags hold the
     * subscriber label.
     */
    override fun isSubscriberOnly(articleId: String): Observable<Boolean> =
        Observable.combineLatest(
            observeSubscriberTagAsset(articleId),
            observeSubscriberTagArticle(articleId),
            BiFunction { isAssetTagSubOnly: Boolean, isArticleTagSubOnly: Boolean ->
                isAssetTagSubOnly || isArticleTagSubOnly
            }
        )

    override fun insertArticleStatus(articleId: String): Completable =
        Completable.fromCallable {
            // Writes a row holding only the id; what an existing row for the id does is up to the
            // DAO.
            articleStatusDao.insertArticleStatus(ArticleStatus(articleId))
        }
            .subscribeOn(Schedulers.io())

    override fun updateVisitedTime(articleId: String): Completable =
        Completable.fromCallable {
            articleStatusDao.updateVisitedTime(articleId, System.currentTimeMillis())
        }
            .subscribeOn(Schedulers.io())

    /**
     * The write comes before the notification, so a subscriber that queries again on the event
     * already sees the new read time.
     */
    private fun updateReadTimeAndNotify(articleId: String) {
        articleStatusDao.updateReadTime(articleId, System.currentTimeMillis())
        readSubject.onNext(articleId)
    }

    fun observePropertyArticle(articleId: String): Observable<Boolean> =
        Observable.fromCallable {
            // The locally stored article is checked first, to avoid a provider call when it is
            // already tagged.
            articleDao.getArticle(articleId)?.categories?.contains("Property") == true
        }
            .flatMap { isCachedPropertyArticle ->
                if (isCachedPropertyArticle) {
                    Observable.just(true)
                } else {
                    // Otherwise the article is loaded cache-first. A non-Success result or an
                    // error both give false.
                    fetchArticle(
                        articleId,
                        dataProviderType = BaseDataProvider.DataProviderType.CACHE_OR_REMOTE
                    ).map { result ->
                        result is DataResult.Success &&
                            result.data.categories.contains("Property")
                    }.onErrorReturnItem(false)
                }
            }

    /**
     * Takes only the first result. A non-Success result makes require throw, the Single errors,
     * and getArticleAssetType's await rethrows it.
     */
    fun fetchAssetType(articleId: String): Single<String> =
        fetchArticle(
            articleId,
            dataProviderType = BaseDataProvider.DataProviderType.CACHE_OR_REMOTE
        )
            .firstOrError()
            .map { result ->
                require(result is DataResult.Success)
                result.data.assetType
            }
            .subscribeOn(Schedulers.io())

    fun observeSubscriberTagArticle(articleId: String): Observable<Boolean> =
        Observable.fromCallable {
            // A missing article, missing tags or a DAO error all give false.
            articleDao.getArticle(articleId)?.tags?.secondary?.any {
                isSubscriberOnlyLabel(it.name)
            } ?: false
        }
            .onErrorReturn { false }
            .subscribeOn(Schedulers.io())

    // A missing asset yields null, which fails the callable and ends up as false.
    fun observeSubscriberTagAsset(articleId: String): Observable<Boolean> =
        Observable.fromCallable {
            newsFeedDao.findAssetByArticleId(articleId)?.tags?.secondaryTag?.any {
                isSubscriberOnlyLabel(it.name)
            }
        }
            .flatMap { hasSecondaryTag ->
                if (hasSecondaryTag == true) {
                    Observable.just(true)
                } else {
                    Observable.just(false)
                }
            }
            .onErrorReturn { false }
            .subscribeOn(Schedulers.io())

    /**
     * Exact, case-sensitive match; a null name never matches.
     */
    fun isSubscriberOnlyLabel(value: String?): Boolean =
        value == SUBSCRIBER_ONLY_LABEL

    private companion object {
        const val SUBSCRIBER_ONLY_LABEL = "For subscribers"
    }
}
