package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A stored podcast (program); its episodes are rows of episodes with the same podcastId. options
 * holds the podcast's options as JSON, or '' when it has none.
 */
@Entity(tableName = "podcasts")
data class PodcastEntity(
    @PrimaryKey val id: String,
    val name: String,
    val itemOrder: Int,
    val author: String?,
    val descriptionHtml: String?,
    val imageUrl: String?,
    val modifiedDate: String?,
    val slug: String?,
    val category: String,
    val position: Int,
    val options: String
)
