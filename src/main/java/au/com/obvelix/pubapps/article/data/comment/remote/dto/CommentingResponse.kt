/*
 * Holds commenting state read from JSON: an enabled flag, a public id and the latest comments
 * connection, each null when absent.
 */
package au.com.obvelix.pubapps.article.data.comment.remote.dto

import com.google.gson.annotations.SerializedName

data class CommentingResponse(
    @SerializedName("enabled") val enabled: Boolean?,
    @SerializedName("publicId") val publicId: String?,
    @SerializedName("latestCommentsConnection")
    val latestCommentsConnection: LatestCommentsConnection?,
)
