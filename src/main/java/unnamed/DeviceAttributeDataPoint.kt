/*
 * Serializable record of one device attribute: its name, a value of any type handled by
 * AnySerializer, an optional type and the tracked time, each under its own serial name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * attributeDataType is transient, so it is never written and decodes back to STRING.
 */
@Serializable
@SerialName("com.moengage.core.internal.model.data.DeviceAttributeDataPoint")
data class DeviceAttributeDataPoint(
    @SerialName("name") val attributeName: String,
    @SerialName("value")
    @Serializable(with = AnySerializer::class)
    val attributeValue: Any,
    @SerialName("type") val attributeType: AttributeType? = null,
    @Transient val attributeDataType: AttributeDataType = AttributeDataType.STRING,
    @SerialName("gmt_ts") val trackedTime: Long
)
