/*
 * Room DAO for the article_status table, which keeps per-article timestamps: visited, read, saved
 * and recently read. The upserts try an UPDATE first and insert the whole ArticleStatus only when
 * no row changed. The insert ignores conflicts. Visited and read article ids are exposed as Rx
 * Flowables, each with a Flow wrapper built on it.
 */
package uicomponents.core.repository.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import io.reactivex.Flowable

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.reactive.asFlow

import uicomponents.model.article.ArticleStatus

@Dao
interface ArticleStatusDao {
    /**
     * Returns null when no row has this articleId.
     */
    @Query("SELECT * FROM article_status WHERE articleId = :articleId")
    fun getArticleStatus(articleId: String): ArticleStatus?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertArticleStatus(articleStatus: ArticleStatus): Unit

    /**
     * Room runs the whole loop in one transaction, and each per-item upsert joins it, so a batch
     * is written together.
     */
    @Transaction
    fun upsertRecentlyReadTime(articleStatus: List<ArticleStatus>) {
        articleStatus.forEach{ upsertRecentlyReadTime(it) }
    }

    @Transaction
    fun upsertRecentlyReadTime(articleStatus: ArticleStatus) {
        // The UPDATE returns the number of rows changed. If it returns 0, no row exists for this
        // articleId yet. If a row exists, only its recentlyReadTime changes and its other columns
        // keep their values.
        if (updateRecentlyReadTime(
                articleStatus.articleId,
                articleStatus.recentlyReadTime
            ) == 0
        ) {
            // The new row takes every field of articleStatus, not just recentlyReadTime. With
            // IGNORE, a row that appeared meanwhile is left untouched.
            insertArticleStatus(articleStatus)
        }
    }

    @Transaction
    fun upsertSavedTime(articleStatusList: List<ArticleStatus>) {
        articleStatusList.forEach { upsertSavedTime(it) }
    }

    @Transaction
    fun upsertSavedTime(articleStatus: ArticleStatus) {
        // This follows the same update-then-insert rule as the recently-read upsert, but touches
        // savedTime only. Passing a null savedTime on an existing row clears it.
        if (updateSavedTime(
                articleStatus.articleId,
                articleStatus.savedTime
            ) == 0
        ) {
            insertArticleStatus(articleStatus)
        }
    }

    @Query("DELETE FROM article_status")
    fun deleteAllArticleStatus()

    /**
     * Rows whose visitedTime is null or 0 fail the comparison, so only visited articles are
     * listed.
     */
    @Query("SELECT articleId FROM article_status WHERE visitedTime > 0")
    fun getVisitedArticles(): Flowable<List<String>>

    // The unused parameter only separates this coroutine overload from the Rx query above.
    fun getVisitedArticles(dummy: Any? = null): Flow<List<String>> = getVisitedArticles().asFlow()

    @Query("SELECT articleId FROM article_status WHERE readTime > 0")
    fun getReadArticles(): Flowable<List<String>>

    // The unused parameter only separates this coroutine overload from the Rx query above.
    fun getReadArticles(dummy: Any? = null): Flow<List<String>> = getReadArticles().asFlow()

    @Query("SELECT savedTime FROM article_status  WHERE articleId = :articleId")
    fun getSavedTime(articleId: String): Long

    @Query("SELECT * FROM article_status")
    fun getAllArticleStatus(): List<ArticleStatus>

    @Query("UPDATE article_status SET readTime = :readTime WHERE articleId = :articleId")
    fun updateReadTime(articleId: String, readTime: Long)

    @Query("UPDATE article_status SET visitedTime = :visitedTime WHERE articleId = :articleId")
    fun updateVisitedTime(articleId: String, visitedTime: Long)

    @Query("UPDATE article_status SET savedTime = :savedTime WHERE articleId = :articleId")
    fun updateSavedTime(articleId: String, savedTime: Long?): Int

    /**
     * This sets savedTime only when it is still null, so an earlier save time is kept. It returns
     * 0 when the row is missing or already saved.
     */
    @Query("UPDATE article_status SET savedTime = :savedTime WHERE articleId = :articleId AND savedTime IS NULL")
    fun updateSavedTimeIfNull(articleId: String, savedTime: Long?): Int

    @Query("UPDATE article_status SET recentlyReadTime = :recentlyReadTime WHERE articleId = :articleId")
    fun updateRecentlyReadTime(articleId: String, recentlyReadTime: Long?): Int

    @Query("DELETE FROM article_status WHERE articleId = :articleId")
    fun deleteArticleStatus(articleId: String)


    /**
     * Returns how many rows were cleared. Rows stay in the table with only savedTime emptied.
     */
    @Query("UPDATE article_status SET savedTime = null")
    fun clearAllSavedTime(): Int
}
