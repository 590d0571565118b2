/*
 * Gson-mapped chapter holding its list of sections and a single ad unit.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Chapter(
    @SerializedName("sections")
    val sections: List<Section>,
    @SerializedName("adUnit")
    val adUnit: AdUnit
)
