/*
 * Abstract contract for loading articles and tracking per-article state: fetching by id from a
 * chosen data source, plus read, visited, property and subscriber-only checks. Most checks come in
 * an Rx form and a coroutine form that also takes a query argument.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import org.joda.time.DateTime
import uicomponents.core.repository.dataprovider.BaseDataProvider
import uicomponents.core.repository.dataprovider.DataResult
import uicomponents.model.article.Article
import uicomponents.model.article.ArticleStatus

/**
 * The articles and their read and visited state, for the article screens and the feeds.
 */
abstract class ArticleRepository {

    /**
     * retryOnError defaults to false, and in Kotlin an override keeps this default.
     */
    abstract fun fetchArticle(
        articleId: String,
        dataProviderType: BaseDataProvider.DataProviderType,
        retryOnError: Boolean = false
    ): Observable<DataResult<Article>>

    /**
     * In ArticleRepositoryImpl, a cached copy modified before feedLastModified is refetched.
     */
    abstract fun fetchUpToDateArticleFlow(articleId: String, feedLastModified: DateTime, query: Any?): Flow<DataResult<Article>>

    abstract fun getAllArticleStatus(): Observable<List<ArticleStatus>>

    abstract fun getVisitedArticles(): Observable<Set<String>>

    abstract fun getVisitedArticlesFlow(query: Any?): Flow<Set<String>>

    abstract suspend fun addArticleStatus(articleId: String, query: Any?)

    abstract suspend fun updateVisitedTime(articleId: String, query: Any?)

    abstract fun getArticleReadStatus(articleId: String): Observable<Boolean>

    abstract suspend fun updateArticleReadStatus(articleId: String, query: Any?)

    abstract fun isArticleReadFlow(articleId: String, query: Any?): Flow<Boolean>

    abstract fun isPropertyArticle(articleId: String): Observable<Boolean>

    abstract fun isPropertyArticleFlow(articleId: String, query: Any?): Flow<Boolean>

    abstract suspend fun getArticleAssetType(articleId: String, query: Any?): String

    abstract fun isSubscriberOnly(articleId: String): Observable<Boolean>

    /**
     * Rx form of addArticleStatus; the suspend form in ArticleRepositoryImpl awaits this
     * Completable.
     */
    abstract fun insertArticleStatus(articleId: String): Completable

    /**
     * Overloads the suspend updateVisitedTime by parameter count. ArticleRepositoryImpl stamps the
     * current time here.
     */
    abstract fun updateVisitedTime(articleId: String): Completable
}
