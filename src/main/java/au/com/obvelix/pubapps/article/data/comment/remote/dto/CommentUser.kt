/*
 * Holds the name of a comment's author, read from JSON.
 */
package au.com.obvelix.pubapps.article.data.comment.remote.dto

import com.google.gson.annotations.SerializedName

data class CommentUser(
    @SerializedName("name") val name: String?,
)
