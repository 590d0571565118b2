/*
 * Holds cursor-based paging state read from JSON, mapping the hasNextPage/hasPreviousPage flags
 * and the startCursor/endCursor strings onto renamed properties; missing flags default to false
 * and missing cursors to null.
 */
package au.com.obvelix.pubapps.podcasts.models

import com.google.gson.annotations.SerializedName

data class PageInfo(
    @SerializedName("hasNextPage")
    val hasNext: Boolean = false,
    @SerializedName("hasPreviousPage")
    val hasPrevious: Boolean = false,
    @SerializedName("startCursor")
    val startIndex: String? = null,
    @SerializedName("endCursor")
    val endIndex: String? = null
)
