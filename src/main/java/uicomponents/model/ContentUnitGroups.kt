package uicomponents.model

import com.google.gson.annotations.SerializedName

/**
 * Gson model of a labelled group with an integer id, whose contentUnits hold SectionAsset entries
 * rather than ContentUnit.
 */
data class ContentUnitGroups (
    @SerializedName("contentUnits")
    val contentUnits: List<SectionAsset>,
    @SerializedName("id")
    val id: Int,
    @SerializedName("label")
    val label: String,
    @SerializedName("name")
    val name: String
)
