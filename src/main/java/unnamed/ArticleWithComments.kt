package unnamed

import androidx.room.Embedded
import androidx.room.Relation

/**
 * An article_comment row with the comment rows whose articleId is its id.
 */
data class ArticleWithComments(
    @Embedded val article: ArticleCommentEntity,
    @Relation(parentColumn = "id", entityColumn = "articleId")
    val comments: List<CommentEntity>
)
