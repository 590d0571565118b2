/*
 * Holds the cursors that bound the current comment page and flags for further pages; a missing
 * flag parses as null, not false.
 */
package au.com.obvelix.pubapps.article.data.comment.remote.dto

import com.google.gson.annotations.SerializedName

data class CommentPageInfo(
    @SerializedName("endCursor") val endCursor: String?,
    @SerializedName("hasNextPage") val hasNextPage: Boolean?,
    @SerializedName("hasPreviousPage") val hasPreviousPage: Boolean?,
    @SerializedName("startCursor") val startCursor: String?,
)
