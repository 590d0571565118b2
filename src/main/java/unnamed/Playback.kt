package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The last position saved for an episode; one row per episode.
 */
@Entity(tableName = "playbacks")
data class Playback(
    @PrimaryKey val episodeId: String,
    val lastPositionMs: Long
)
