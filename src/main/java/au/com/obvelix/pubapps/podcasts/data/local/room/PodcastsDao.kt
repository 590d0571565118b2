package au.com.obvelix.pubapps.podcasts.data.local.room

import androidx.room.Dao
import unnamed.PodcastEntity

/**
 * Stored podcasts; PodcastsDao_Impl holds the SQL.
 */
@Dao
interface PodcastsDao {
    /** Stores the podcast; with [applyOrder] false a stored row keeps its itemOrder. */
    suspend fun upsert(podcast: PodcastEntity, applyOrder: Boolean)

    suspend fun find(id: String): PodcastEntity?

    suspend fun findBySlug(slug: String): PodcastEntity?

    suspend fun findAll(): List<PodcastEntity>

    suspend fun delete(id: String)
}
