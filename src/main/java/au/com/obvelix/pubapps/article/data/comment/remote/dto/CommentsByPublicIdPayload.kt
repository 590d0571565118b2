/*
 * Wraps the response found under the JSON key commentsByPublicId; a missing key gives null.
 */
package au.com.obvelix.pubapps.article.data.comment.remote.dto

import com.google.gson.annotations.SerializedName

data class CommentsByPublicIdPayload(
    @SerializedName("commentsByPublicId") val commentsByPublicId: CommentsByPublicIdResponse?,
)
