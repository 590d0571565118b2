/*
 * Gson response for comments fetched by public id, with a nullable commenting payload and a
 * nullable error that stay null when absent from the JSON.
 */
package au.com.obvelix.pubapps.article.data.comment.remote.dto

import com.google.gson.annotations.SerializedName

data class CommentsByPublicIdResponse(
    @SerializedName("commenting")
    val commenting: CommentingResponse?,
    @SerializedName("error")
    val error: CommentsApiError?
)
