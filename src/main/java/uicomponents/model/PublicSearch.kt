/*
 * Gson model of one page of search results: its assets, paging info and overall total count.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class PublicSearch(
    @SerializedName(value = "assets") val assets: List<Asset>,
    @SerializedName(value = "pageInfo") val pageInfo: PageInfo,
    @SerializedName(value = "totalCount") val totalCount: Int
)
