package uicomponents.model

import androidx.room.Embedded

import com.google.gson.annotations.SerializedName

/**
 * Embedded flattens Layout's fields into the owning Room table, so renaming them changes columns.
 */
data class DisplayConfiguration (
    @SerializedName("layout")
    @Embedded
    val layout: Layout
)
