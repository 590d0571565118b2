/*
 * Room DAO over the section_asset and asset tables. Section rows are read together with their
 * assets as SectionAssetAndAssets relations. Headlines are the sections without a sectionGroup,
 * and section groups are those with one. Writes take a section plus its asset list, and the list
 * variants loop inside one transaction. Rx queries get Flow wrappers, converted through the
 * reactive or rx2 asFlow extensions.
 */
package uicomponents.core.repository.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import io.reactivex.Flowable
import io.reactivex.Observable

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.reactive.asFlow
import kotlinx.coroutines.rx2.asFlow

import uicomponents.model.Asset
import uicomponents.model.SectionAsset
import uicomponents.model.SectionAssetAndAssets

@Dao
interface NewsFeedDao {
    @Transaction
    @Query("SELECT * FROM section_asset WHERE sectionGroup is null")
    fun loadHeadlinesWithAssets(): Flowable<List<SectionAssetAndAssets>>

    // The unused parameter only separates this coroutine overload from the Rx query above.
    fun loadHeadlinesWithAssets(dummy: Any? = null): Flow<List<SectionAssetAndAssets>> =
        loadHeadlinesWithAssets().asFlow()

    /**
     * This is the complement of the headline query: every section whose sectionGroup is set.
     */
    @Transaction
    @Query("SELECT * FROM section_asset WHERE sectionGroup not null")
    fun loadSectionGroupsWithAssets(): Flowable<List<SectionAssetAndAssets>>

    // The unused parameter only separates this coroutine overload from the Rx query above.
    fun loadSectionGroupsWithAssets(dummy: Any? = null): Flow<List<SectionAssetAndAssets>> =
        loadSectionGroupsWithAssets().asFlow()

    @Transaction
    @Query("SELECT * FROM section_asset WHERE `key`=:sectionKey")
    fun loadWithAssets(sectionKey: String): Flowable<SectionAssetAndAssets>

    // The unused parameter only separates this coroutine overload from the Rx query above.
    fun loadWithAssets(sectionKey: String, dummy: Any? = null): Flow<SectionAssetAndAssets> =
        loadWithAssets(sectionKey).asFlow()

    /**
     * With REPLACE, a section or asset row that has the same primary key as an existing row
     * overwrites it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertWithAssets(sectionAsset: SectionAsset, assets: List<Asset>): Unit

    @Transaction
    fun insertAllWithAssets(sectionAssetAndAssetsList: List<SectionAssetAndAssets>) {
        // All pairs are written in one transaction, so a partly inserted feed is not committed if
        // an insert throws.
        sectionAssetAndAssetsList.forEach { insertWithAssets(it.sectionAsset, it.assets) }
    }

    /**
     * Rows are matched by the primary keys of the given entities. Entities with no stored row are
     * skipped.
     */
    @Delete
    fun deleteWithAssets(sectionAsset: SectionAsset, assets: List<Asset>)

    @Update
    fun updateWithAssets(sectionAsset: SectionAsset, assets: List<Asset>)

    @Query("DELETE FROM section_asset")
    fun deleteAllSectionAssets()

    /**
     * Each section and its asset list are deleted, all inside one transaction.
     */
    @Transaction
    fun deleteAllWithAssets(sectionAssetAndAssetsList: List<SectionAssetAndAssets>) {
        sectionAssetAndAssetsList.forEach { deleteWithAssets(it.sectionAsset, it.assets) }
    }

    @Delete
    fun deleteAssets(assets: List<Asset>)

    /**
     * Returns null when no section has this heading link.
     */
    @Query("SELECT * FROM section_asset WHERE `config_headingLink`=:headlink")
    fun findSectionAssetByHeadLink(headlink: String): SectionAsset?

    @Query("SELECT * FROM section_asset WHERE `key`=:sectionKey")
    fun findSectionAssetsBySectionKey(sectionKey: String): List<SectionAsset>

    @Update
    fun updateAsset(asset: Asset)

    @Query("SELECT * FROM asset WHERE sectionKey=:sectionKey")
    fun findAssetsBySectionKey(sectionKey: String): List<Asset>

    /**
     * Returns the number of asset rows removed for the section. It returns 0 when the section has
     * none.
     */
    @Query("DELETE FROM asset WHERE sectionKey=:sectionKey")
    fun deleteAssetsBySectionKey(sectionKey: String): Int

    /**
     * Both keys must match, so an asset with the same assetId in another section is kept.
     */
    @Query("DELETE FROM asset WHERE sectionKey=:sectionKey AND assetId=:assetId")
    fun deleteAssetByAssetId(sectionKey: String, assetId: String)

    @Query("SELECT * FROM asset")
    fun getAllAssets(): Flowable<List<Asset>>

    // The unused parameter only separates this coroutine overload from the Rx query above.
    fun getAllAssets(dummy: Any? = null): Flow<List<Asset>> = getAllAssets().asFlow()

    /**
     * Substring match on either of the two path columns. For example, categoryPath "politics"
     * matches any path containing "politics". Any % or _ inside categoryPath also act as LIKE
     * wildcards.
     */
    @Query("SELECT assetId FROM asset WHERE category_published_smh_path LIKE '%' || :categoryPath || '%' OR category_published_theage_path LIKE '%' || :categoryPath || '%'")
    fun findAssetIdsByCategoryPath(categoryPath: String): Observable<List<String>>

    // The unused parameter only separates this coroutine overload from the Rx query above.
    fun findAssetIdsByCategoryPath(categoryPath: String, dummy: Any? = null): Flow<List<String>> =
        findAssetIdsByCategoryPath(categoryPath).asFlow()

    /**
     * Only assets with a non-null secondaryTag qualify. Returns null when none matches the id.
     */
    @Query("SELECT * FROM `asset` WHERE `secondaryTag` NOT NULL and `assetId`=:articleId")
    fun findAssetByArticleId(articleId: String): Asset?

    @Query("SELECT * FROM section_asset")
    fun getAllSectionAssets(): List<SectionAsset>
}
