package uicomponents.model

import com.google.gson.annotations.SerializedName

/**
 * The REST feed: its groups, each holding its sections with their assets.
 */
data class ContentFeed(
    @SerializedName("contentUnitGroups")
    val contentUnitGroups: List<ContentUnitGroups>,
)

/**
 * The sections of all groups, in group order.
 */
fun List<ContentUnitGroups>.flatten(): List<SectionAsset> = flatMap { it.contentUnits }
