/*
 * Pairs a path and path id with a SectionQuery, required here but optional in
 * MobileConfigMenuItem.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName
import uicomponents.model.more.SectionQuery

data class PathItem(
        @SerializedName("path")
        val path: String,
        @SerializedName("pathId")
        val pathId: String,
        @SerializedName("query")
        val query: SectionQuery
)
