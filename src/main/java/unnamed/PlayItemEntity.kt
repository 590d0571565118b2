package unnamed

import androidx.room.Entity

/**
 * An episode's place in a playlist: its order in the list and when it was last added or played.
 */
@Entity(tableName = "play_items", primaryKeys = ["playlistId", "episodeId"])
data class PlayItemEntity(
    val playlistId: String,
    val episodeId: String,
    val order: Int,
    val modifiedDate: String?
)
