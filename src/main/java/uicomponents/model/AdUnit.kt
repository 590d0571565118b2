package uicomponents.model

import com.google.gson.annotations.SerializedName

/**
 * The ad slots of a screen: its unit key, how many ads at most, and each slot's sizes.
 */
data class AdUnit(
    @SerializedName("key")
    val key: String,
    @SerializedName("max")
    val max: Int,
    @SerializedName("configs")
    val configs: List<AdConfig>,
)
