/*
 * Bundles campaign-fetch parameters with a base RequestConfig, which is passed to the superclass
 * constructor.
 */
package unnamed

/**
 * Only campaignId, deviceType, userIdentifiers and queryParams have no defaults.
 */
class CampaignRequest(
    baseRequest: RequestConfig,
    val campaignId: String,
    val tag: String? = null,
    val excludedIds: Set<String>? = null,
    val campaignFormat: CampaignFormat? = null,
    val placement: CampaignAlias? = null,
    val deviceType: DeviceType,
    val filter: CampaignFilter? = null,
    val userIdentifiers: Attributes,
    val queryParams: QueryParams,
) : RequestConfig(baseRequest)
