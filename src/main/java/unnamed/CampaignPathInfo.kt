/*
 * Holds one campaign's event path state, with mutable expiry and primary-event progress and times
 * defaulting to -1L.
 */
package unnamed

internal data class CampaignPathInfo(
    val campaignModule: CampaignModule,
    val campaignId: String,
    var campaignExpiryTime: Long,
    val campaignPath: Set<TrackEvent>,
    var primaryEventTime: Long = -1L,
    val allowedDurationForSecondaryCondition: Long = -1L,
    var lastPerformedPrimaryEvent: TrackEvent? = null,
)
