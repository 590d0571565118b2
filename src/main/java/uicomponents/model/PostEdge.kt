/*
 * Gson pairs an optional cursor string with the PostNode this edge wraps.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class PostEdge(
    @SerializedName("cursor")
    val cursor: String?,
    @SerializedName("node")
    val node: PostNode
)
