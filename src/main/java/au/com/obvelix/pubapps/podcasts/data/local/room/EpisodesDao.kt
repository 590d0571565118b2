package au.com.obvelix.pubapps.podcasts.data.local.room

import androidx.room.Dao
import unnamed.EpisodeEntity
import unnamed.EpisodeWithPlayback

/**
 * Stored episodes, each read with its saved playback; EpisodesDaoImpl holds the SQL.
 */
@Dao
interface EpisodesDao {
    suspend fun insert(episodes: List<EpisodeEntity>)

    suspend fun insert(episode: EpisodeEntity)

    suspend fun update(episodes: List<EpisodeEntity>)

    suspend fun findAll(
        podcastId: String,
        limit: Int,
        lastModifiedDate: String?,
        lastId: String?,
    ): List<EpisodeWithPlayback>

    suspend fun find(id: String): EpisodeWithPlayback?

    suspend fun findBySlug(slug: String): EpisodeWithPlayback?

    suspend fun findEntities(ids: List<String>): List<EpisodeEntity>

    suspend fun delete(ids: List<String>)

    suspend fun deleteAll(podcastId: String, includeReferenced: Boolean)

    suspend fun setDuration(episodeId: String, mediaDurationMs: Long)

    suspend fun setReferences(episodeId: String, referenceBy: String?)

    suspend fun getReferences(episodeId: String): String?
}
