/*
 * Gson-mapped section name with its selected flag.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class SectionSelection(
    @SerializedName("name")
    val name: String,
    @SerializedName("selected")
    val selected: Boolean,
)
