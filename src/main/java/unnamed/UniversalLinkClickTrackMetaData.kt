/*
 * Carries the app, SDK, device and request identifiers for one universal link click, serialized
 * with kotlinx.serialization under snake_case keys.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only projectCode has a default (null), so decoding fails unless every other key is present; the
 * class-level serial name is what polymorphic serialization writes as the type discriminator.
 */
@Serializable
@SerialName("com.moengage.campaigns.core.internal.model.ulink.UniversalLinkClickTrackMetaData")
data class UniversalLinkClickTrackMetaData(
    @SerialName("app_id")
    val appId: String,
    @SerialName("request_id")
    val requestId: String,
    @SerialName("project_code")
    val projectCode: String? = null,
    @SerialName("sdk_ver")
    val sdkVersion: String,
    @SerialName("app_ver")
    val appVersion: String,
    @SerialName("os")
    val os: String,
    @SerialName("unique_id")
    val uniqueId: String,
    @SerialName("device_unique_id")
    val deviceUniqueId: String
)
