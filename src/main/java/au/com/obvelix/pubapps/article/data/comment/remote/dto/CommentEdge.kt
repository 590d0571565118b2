/*
 * Models one entry of a paged comment list, read from JSON by Gson.
 */
package au.com.obvelix.pubapps.article.data.comment.remote.dto

import com.google.gson.annotations.SerializedName

data class CommentEdge(
    @SerializedName("cursor") val cursor: String?,
    @SerializedName("node") val node: CommentNode?,
)
