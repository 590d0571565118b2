/*
 * Paging data for related entities; both the end cursor and the next-page flag are nullable.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class RelatedEntityPageInfo(
    @SerializedName("endCursor")
    val endCursor: String?,
    @SerializedName("hasNextPage")
    val hasNextPage: Boolean?
)
