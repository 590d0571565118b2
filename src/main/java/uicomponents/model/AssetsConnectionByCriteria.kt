/*
 * One page of a paged asset list: its edges and paging info.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class AssetsConnectionByCriteria(
    @SerializedName("pageInfo")
    val pageInfo: PageInfo?,
    @SerializedName("edges")
    val edges: List<Edge>,
)
