/*
 * Describes one widget slot from remote config with its location, title, widget id, height and
 * cell size.
 */
package uicomponents.model.storifyme

import com.google.gson.annotations.SerializedName

data class Placement(
    @SerializedName("location") val location: String,
    @SerializedName("title") val title: String,
    @SerializedName("widget_id") val widgetId: Long,
    @SerializedName("height") val height: Int,
    @SerializedName("cell") val cell: Cell,
)
