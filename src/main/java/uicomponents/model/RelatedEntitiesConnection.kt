/*
 * Gson model of one page of related entities: optional edges, error and paging info.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class RelatedEntitiesConnection(
    @SerializedName("edges") val edges: List<RelatedEntityEdge>?,
    @SerializedName("error") val error: Error?,
    @SerializedName("pageInfo") val pageInfo: RelatedEntityPageInfo?
)
