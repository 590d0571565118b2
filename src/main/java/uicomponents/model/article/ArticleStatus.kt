package uicomponents.model.article

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * What the reader did with an article: times of visit, read, save and recent read (0 or null when
 * never).
 */
@Entity(tableName = "article_status")
data class ArticleStatus(
    @PrimaryKey
    val articleId: String,
    val visitedTime: Long = 0,
    val readTime: Long = 0,
    val shortlisted: Boolean = false,
    val savedTime: Long? = null,
    val recentlyReadTime: Long? = null,
)
