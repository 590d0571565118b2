package unnamed

import au.com.obvelix.pubapps.article.data.comment.remote.dto.CommentNode
import au.com.obvelix.pubapps.article.ui.component.view.comments.CommentsView

/**
 * The article's comments as the comments view shows them: loading, their count, the comments
 * and the last failure.
 */
data class CommentsState(
    val isLoading: Boolean = false,
    val count: Int = 0,
    val comments: List<CommentNode>? = null,
    val error: Throwable? = null
) : CommentsView.CommentsState()
