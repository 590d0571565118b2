package uicomponents.model

import com.google.gson.annotations.SerializedName

/**
 * Named group carrying a section header name and its list of content units, parsed by Gson.
 */
data class ContentUnitGroup (
    @SerializedName("name")
    val name: String,
    @SerializedName("sectionHeaderName")
    val sectionHeaderName: String,
    @SerializedName("contentUnits")
    val contentUnits: List<ContentUnit>,
)
