/*
 * A named section read by Gson, with its sub-sections held as a list of keys.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Section(
    @SerializedName("name")
    val name: String,

    @SerializedName("subSections")
    val subSections: List<Key>
)
