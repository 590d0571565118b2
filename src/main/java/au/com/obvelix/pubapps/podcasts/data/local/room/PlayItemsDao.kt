package au.com.obvelix.pubapps.podcasts.data.local.room

import androidx.room.Dao
import unnamed.PlayItemEntity

/**
 * The episodes of each playlist; PlayItemsDao_Impl holds the SQL.
 */
@Dao
interface PlayItemsDao {
    suspend fun insert(playItem: PlayItemEntity)

    suspend fun upsert(playItem: PlayItemEntity)

    suspend fun findEntity(playlistId: String, episodeId: String): PlayItemEntity?

    suspend fun findAll(playlistId: String): List<PlayItemEntity>

    /** Newest first, from the item modified at [modifiedDate] (or the newest when null). */
    suspend fun findAllByModified(playlistId: String, modifiedDate: String?, limit: Int): List<PlayItemEntity>

    /** In list order, from the item at [order] (or the first when null). */
    suspend fun findAllByOrder(playlistId: String, limit: Int, order: Int?): List<PlayItemEntity>

    suspend fun delete(episodeId: String)

    suspend fun deleteAll(playlistId: String)
}
