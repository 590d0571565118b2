/*
 * Gson model of one page of latest comments, holding its edges, total count, closed flag, paging
 * info and an error. Every field is nullable, so callers must handle absent values.
 */
package au.com.obvelix.pubapps.article.data.comment.remote.dto

import com.google.gson.annotations.SerializedName

data class LatestCommentsConnection(
    @SerializedName("closed")
    val closed: Boolean?,
    @SerializedName("count")
    val count: Int?,
    @SerializedName("edges")
    val edges: List<CommentEdge>?,
    @SerializedName("error")
    val error: CommentsApiError?,
    @SerializedName("pageInfo")
    val pageInfo: CommentPageInfo?
)
