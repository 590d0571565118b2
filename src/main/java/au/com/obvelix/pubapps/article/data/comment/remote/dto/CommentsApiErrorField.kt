/*
 * Pairs a field name with its own message inside an error type.
 */
package au.com.obvelix.pubapps.article.data.comment.remote.dto

import com.google.gson.annotations.SerializedName

data class CommentsApiErrorField(
    @SerializedName("field") val field: String?,
    @SerializedName("message") val message: String?,
)
