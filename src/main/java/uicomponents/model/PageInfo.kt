/*
 * Paging cursor and next-page flag from JSON; both fields can be reassigned.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class PageInfo(
        @SerializedName("endCursor")
        var endCursor: String,
        @SerializedName("hasNextPage")
        var hasNextPage: Boolean
)
