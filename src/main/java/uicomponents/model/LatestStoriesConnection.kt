/*
 * A page of latest stories: paging info and edges, each pairing a cursor with its story.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class LatestStoriesConnection(
    @SerializedName("pageInfo")
    val pageInfo: PageInfo?,
    @SerializedName("edges")
    val edges: List<StoriesEdge>?,
)

data class StoriesEdge(
    @SerializedName("cursor")
    val cursor: String?,
    @SerializedName("node")
    val node: AssetElement,
)
