package au.com.obvelix.pubapps.podcasts.data.local.room

import androidx.room.Dao
import unnamed.Playback

/**
 * Saved playback positions; PlaybacksDao_Impl holds the SQL.
 */
@Dao
interface PlaybacksDao {
    suspend fun insert(playback: Playback)

    suspend fun find(episodeId: String): Playback?

    suspend fun delete(episodeId: String)
}
