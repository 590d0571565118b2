/*
 * Top-level remote config, parsed by Gson, holding the list of placements.
 */
package uicomponents.model.storifyme

import com.google.gson.annotations.SerializedName

data class CalbedexMeRemoteConfig(
    @SerializedName("placements") val placements: List<Placement>
)
