package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A stored playlist; curated ones are the user's own (continue listening). options holds the
 * playlist's options as JSON, or '' when it has none.
 */
@Entity(tableName = "playlists")
data class PlaylistEntity(
    @PrimaryKey val id: String,
    val name: String,
    val userId: String?,
    val curated: Boolean,
    val itemOrder: Int,
    val imageUrl: String?,
    val descriptionHtml: String?,
    val category: String,
    val position: Int,
    val options: String
)
