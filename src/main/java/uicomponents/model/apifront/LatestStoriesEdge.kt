/*
 * Pairs a story with its cursor in the paged list.
 */
package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName

data class LatestStoriesEdge(
    @SerializedName("cursor")
    val cursor: String?,
    @SerializedName("node")
    val node: AssetElement,
)
