package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A stored article's comment settings (table article_comment); its comments are rows of comment
 * with the same articleId.
 */
@Entity(tableName = "article_comment")
data class ArticleCommentEntity(
    @PrimaryKey val id: String,
    val enabled: Boolean,
    val count: Int,
    val closed: Boolean
)
