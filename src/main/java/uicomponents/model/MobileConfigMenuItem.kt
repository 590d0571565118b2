/*
 * Holds one menu entry parsed from JSON by Gson: icon, label and navigation path, plus an optional
 * path and section query.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName
import uicomponents.model.more.SectionQuery

data class MobileConfigMenuItem(
    @SerializedName("iconName")
    val iconName: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("path")
    val path: String? = null,
    @SerializedName("query")
    val query: SectionQuery? = null,
    @SerializedName("navigationPath")
    val navigationPath: String
)
