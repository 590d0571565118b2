/*
 * Holds a home page response read by Gson: the feed, content unit groups, layout mappings,
 * breakpoints and ad units.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

/**
 * Only contentInsertion is nullable; breakpointDefinition reads JSON key "breakpoints" and adUnit
 * reads "adUnits".
 */
data class HomePage(
    @SerializedName("feed")
    val feed: Feed,
    @SerializedName("contentInsertion")
    val contentInsertion: List<ContentInsertionItem>?,
    @SerializedName("contentUnitGroups")
    val contentUnitGroups: List<ContentUnitGroup>,
    @SerializedName("layoutMappings")
    val layoutMappings: List<LayoutMapping>,
    @SerializedName("breakpoints")
    val breakpointDefinition: List<BreakpointDefinition>,
    @SerializedName("adUnits") val adUnit: AdUnit
)
