/*
 * Serializable test in-app batch holding a campaign id, its events and campaign attributes. The
 * attributes and an optional campaign path are encoded by AttributesSerializer under the given
 * keys.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.inapp.internal.model.testinapp.TestInAppBatch")
data class TestInAppBatch(
    @SerialName("campaignId") val campaignId: String,
    @Serializable(with = AttributesSerializer::class) @SerialName("moe_cid_attr")
    val campaignAttributes: Attributes,
    val events: List<Event2>,
    @Serializable(with = AttributesSerializer::class) @SerialName("campaign_path_android")
    val campaignPath: Attributes? = null
)
