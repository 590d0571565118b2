/*
 * Gson-mapped pagination cursor and next-page flag, printed under the name PageInfo.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class PageInfo2(
    @SerializedName("endCursor")
    private val endCursor: String,
    @SerializedName("hasNextPage")
    private val hasNextPage: Boolean
) {
    override fun toString(): String = "PageInfo(endCursor=$endCursor, hasNextPage=$hasNextPage)"
}
