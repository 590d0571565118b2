/*
 * Holds an error body from the comments API: a message plus a typed detail object, both nullable.
 */
package au.com.obvelix.pubapps.article.data.comment.remote.dto

import com.google.gson.annotations.SerializedName

data class CommentsApiError(
    @SerializedName("message") val message: String?,
    @SerializedName("type") val type: CommentsApiErrorType?,
)
