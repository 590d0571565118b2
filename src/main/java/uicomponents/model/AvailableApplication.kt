package uicomponents.model

import com.google.gson.annotations.SerializedName

/**
 * The upgrade the app is asked to offer, or none.
 */
data class AvailableApplication(
    @SerializedName("upgradeAction")
    val upgradeAction: UpgradeAction?,
)
