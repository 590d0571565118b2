/*
 * Describes an error's class, its per-field messages and a retryable flag; the JSON key class maps
 * to clazz because class is a Kotlin keyword.
 */
package au.com.obvelix.pubapps.article.data.comment.remote.dto

import com.google.gson.annotations.SerializedName

data class CommentsApiErrorType(
    @SerializedName("class") val clazz: String?,
    @SerializedName("fields") val fields: List<CommentsApiErrorField>?,
    @SerializedName("retryable") val retryable: Boolean?,
)
