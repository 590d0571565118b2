/*
 * Holds a comment's id, body and author; any key absent from the JSON leaves its field null.
 */
package au.com.obvelix.pubapps.article.data.comment.remote.dto

import com.google.gson.annotations.SerializedName

data class CommentNode(
    @SerializedName("id") val id: String?,
    @SerializedName("body") val body: String?,
    @SerializedName("user") val user: CommentUser?,
)
