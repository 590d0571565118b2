/*
 * Gson model for a section position setting: whether it is on, which days apply and the anchor
 * section.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

/**
 * With these defaults, the setting is off, with no days and no anchor section.
 */
data class PropertySectionPositionConfig(
    @SerializedName("enabled") val enabled: Boolean = false,
    @SerializedName("days") val days: List<String>? = null,
    @SerializedName("anchorSection") val anchorSection: String? = null
)
