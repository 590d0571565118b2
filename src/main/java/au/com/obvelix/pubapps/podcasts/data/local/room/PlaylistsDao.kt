/*
 * Declares the suspending insert, lookup by id, full listing and delete-by-id calls for stored
 * playlists.
 */
package au.com.obvelix.pubapps.podcasts.data.local.room

import androidx.room.Dao
import unnamed.PlaylistEntity

/**
 * Stored playlists; PlaylistsDao_Impl holds the SQL.
 */
@Dao
interface PlaylistsDao {
    suspend fun insert(playlist: PlaylistEntity)

    suspend fun find(id: String): PlaylistEntity?

    suspend fun findAll(): List<PlaylistEntity>

    suspend fun delete(id: String)
}
