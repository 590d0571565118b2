/*
 * A menu sub-section as Gson reads it: the IASection name, path and query, plus an optional
 * navigation path and link, with no icon or nesting.
 */
package uicomponents.model.more

import com.google.gson.annotations.SerializedName

data class SubSection(
    @SerializedName("name")
    override val name: String,
    @SerializedName("path")
    override val path: String?,
    @SerializedName("query")
    override val query: SectionQuery?,
    @SerializedName("navigationPath")
    val navigationPath: String? = null,
    @SerializedName("url")
    val url: String? = null,
) : IASection
