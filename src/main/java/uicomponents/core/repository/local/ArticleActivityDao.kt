/*
 * Room DAO for the saved and recently read article lists. Its queries join asset rows filed under
 * one section key with article_status rows whose saved or recently read time is set, newest first.
 * Each write method runs as one transaction and reaches other DAOs through the injected Database:
 * newsFeedDao stores the section and its assets, then articleStatusDao updates the timestamps.
 * Refresh and clear first delete every asset under the saved key, so the list is rebuilt rather
 * than merged.
 */
package uicomponents.core.repository.local

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import uicomponents.model.Asset
import uicomponents.model.SectionAsset
import uicomponents.model.article.ArticleStatus
import uicomponents.model.articleactivity.AssetArticleStatus

/**
 * Dao handling the recently read and saved article lists.
 */
@Dao
abstract class ArticleActivityDao constructor(private val db: Database) {

    /**
     * The saved-article queries and deletes filter on this section key; asset rows stored under
     * any other key are ignored by them.
     */
    private companion object {
        const val savedArticleTableKey = "/savedArticles"
    }

    /**
     * An asset row still present under the saved key drops out once its savedTime becomes null.
     */
    @Query("\n        SELECT * FROM asset INNER JOIN article_status\n        WHERE asset.sectionKey = \"$savedArticleTableKey\"\n        AND asset.assetId = article_status.articleId\n        AND article_status.savedTime IS NOT NULL\n        ORDER BY article_status.savedTime DESC\n        ")
    abstract fun getSavedArticlesPaged(): PagingSource<Int, AssetArticleStatus>

    /**
     * Same SQL as the paged query, returned as a full list in one blocking call, so both strings
     * must stay identical.
     */
    @Query("\n        SELECT * FROM asset INNER JOIN article_status\n        WHERE asset.sectionKey = \"$savedArticleTableKey\"\n        AND asset.assetId = article_status.articleId\n        AND article_status.savedTime IS NOT NULL\n        ORDER BY article_status.savedTime DESC\n        ")
    abstract fun getSavedArticlesListed(): List<AssetArticleStatus>

    /**
     * Uses a literal section key and orders by recentlyReadTime instead of savedTime.
     */
    @Query("\n        SELECT * FROM asset INNER JOIN article_status\n        WHERE asset.sectionKey = \"/recentlyRead\"\n        AND asset.assetId = article_status.articleId\n        AND article_status.recentlyReadTime IS NOT NULL\n        ORDER BY article_status.recentlyReadTime DESC\n        ")
    abstract fun getRecentlyReadArticlesPaged(): PagingSource<Int, AssetArticleStatus>


    /**
     * Assets are matched on assetId and sectionKey together, so one article can have a row per
     * section.
     */
    @Query("SELECT * FROM asset WHERE assetId=:assetId AND sectionKey=:sectionKey")
    abstract fun getAsset(assetId: String, sectionKey: String): Asset?

    @Query("SELECT * FROM section_asset WHERE `key`=:key")
    abstract fun getSectionAssetByKey(key: String): SectionAsset?

    @Query("DELETE FROM section_asset WHERE `key`=:key")
    abstract fun deleteSectionAsset(key: String)


    @Query("DELETE FROM asset WHERE assetId=:assetId AND sectionKey=:sectionKey")
    abstract fun deleteAsset(assetId: String, sectionKey: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertSectionAsset(sectionAsset: SectionAsset)


    /**
     * Saves the section with its assets and upserts the recently read time of the statuses
     */
    @Transaction
    open suspend fun cacheRecentlyReadArticles(
        sectionAsset: SectionAsset,
        assetList: List<Asset>,
        articleStatusList: List<ArticleStatus>
    ) {
        // Assets go in before the statuses; the transaction rolls both back if either fails.
        db.newsFeedDao.insertWithAssets(sectionAsset, assetList)
        db.articleStatusDao.upsertRecentlyReadTime(articleStatusList)
    }


    /**
     * Saves the section with its assets and upserts the saved time of the statuses
     */
    @Transaction
    open suspend fun cacheSavedArticles(
        sectionAsset: SectionAsset,

        assetList: List<Asset>,
        articleStatusList: List<ArticleStatus>
    ) {
        db.newsFeedDao.insertWithAssets(sectionAsset, assetList)
        db.articleStatusDao.upsertSavedTime(articleStatusList)
    }

    @Transaction
    open suspend fun refreshSavedArticles(
        sectionAsset: SectionAsset,
        assetList: List<Asset>,
        articleStatusList: List<ArticleStatus>
    ) {
        // Articles missing from assetList vanish because their asset rows are deleted, even though
        // their statuses are only upserted.
        db.newsFeedDao.deleteAssetsBySectionKey(savedArticleTableKey)
        cacheSavedArticles(sectionAsset, assetList, articleStatusList)
    }

    @Transaction
    open suspend fun unSaveArticle(assetId: String, sectionKey: String) {
        db.articleActivityDao.deleteAsset(assetId, sectionKey)
        // The null saved time is what takes the article out of the savedTime IS NOT NULL queries.
        db.articleStatusDao.updateSavedTime(assetId, null)
    }

    @Transaction
    open fun clearAllSavedArticles() {
        // Blocking variant for callers outside coroutines.
        db.newsFeedDao.deleteAssetsBySectionKey(savedArticleTableKey)
        db.articleStatusDao.clearAllSavedTime()
    }

    @Transaction
    open suspend fun clearAllSavedArticles(dummy: Any?) {
        db.newsFeedDao.deleteAssetsBySectionKey(savedArticleTableKey)
        db.articleStatusDao.clearAllSavedTime()
    }
}
