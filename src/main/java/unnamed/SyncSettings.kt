/*
 * Decodes in-app sync settings: campaigns, sync interval, minimum delay between in-apps and
 * optional frequency capping, with snake_case keys set per field.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only globalDelay lacks a default, so input without min_delay_btw_inapps fails to decode, while a
 * missing sync_interval becomes -1.
 */
@Serializable
@SerialName("com.moengage.inapp.internal.model.network.InAppMetaResponse")
data class SyncSettings(
    val campaigns: CampaignList = CampaignDefaults.defaultCampaigns(),
    @SerialName("sync_interval")
    val syncInterval: Long = -1L,
    @SerialName("min_delay_btw_inapps")
    val globalDelay: Long,
    @SerialName("fc_settings")
    val frequencyCappingSettings: FrequencyCappingSettings? = null
) {
    // String form uses the wire model's name.
    override fun toString(): String =
        "InAppMetaResponse(campaigns=$campaigns, syncInterval=$syncInterval, globalDelay=$globalDelay, " +
            "frequencyCappingSettings=$frequencyCappingSettings)"
}
