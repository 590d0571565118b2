/*
 * A menu section as Gson reads it from JSON: the name, path and query it shares through IASection,
 * plus an optional icon, navigation path, link and nested sub-sections.
 */
package uicomponents.model.more

import com.google.gson.annotations.SerializedName

data class Section(
    @SerializedName("name")
    override val name: String,
    @SerializedName("path")
    override val path: String?,
    @SerializedName("query")
    override val query: SectionQuery?,
    @SerializedName("iconName")
    val iconName: String? = null,
    @SerializedName("navigationPath")
    val navigationPath: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("subSections")
    val subSections: List<SubSection> = emptyList(),
) : IASection
