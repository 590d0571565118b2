/*
 * Room entity for one section row, filled from JSON by Gson, where pageInfo and config are stored
 * as embedded columns (config's prefixed "config_") and assets stays out of the table.
 */
package uicomponents.model

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

@Entity(tableName = "section_asset")
data class SectionAsset(
    @SerializedName("description")
    var description: String,
    @SerializedName("name")
    @PrimaryKey
    var key: String,
    @SerializedName("maxCount")
    var maxCount: Int,
    @SerializedName("pageInfo")
    @Embedded()
    var pageInfo: PageInfo?,
    @SerializedName("config")
    @Embedded("config_")
    var config: Config?,
    @SerializedName("sectionGroup")
    var sectionGroup: String?,
    @SerializedName("sectionOrder")
    var sectionOrder: Int,
    @SerializedName("contentUnitGroupName")
    var contentUnitGroupName: String?,
    @SerializedName("assets")
    @Ignore
    var assets: List<Asset>,
) {
    /**
     * No-argument constructor Room can use, with sectionOrder defaulting to -1 and assets empty.
     */
    constructor() : this("", "", 0, null, null, null, -1, null, emptyList())
}
