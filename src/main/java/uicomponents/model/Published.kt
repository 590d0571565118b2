/*
 * Model read by Gson and stored by Room, with one optional Canonical for each of four publication
 * keys.
 */
package uicomponents.model

import androidx.room.Embedded
import com.google.gson.annotations.SerializedName

/**
 * Room flattens each Canonical into the parent row, and each prefix keeps the four sets of column
 * names apart.
 */
data class Published(
    @SerializedName("smh")
    @Embedded(prefix = "smh_")
    val smh: Canonical?,
    @SerializedName("theage")
    @Embedded(prefix = "theage_")
    val theage: Canonical?,
    @SerializedName("canberratimes")
    @Embedded(prefix = "canberratimes_")
    val canberratimes: Canonical?,
    @SerializedName("watoday")
    @Embedded(prefix = "watoday_")
    val watoday: Canonical?
)
