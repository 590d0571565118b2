/*
 * Holds kotlinx-serialized frequency data in a two-level string-keyed map, and last_updated
 * defaults to -1.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeviceLevelFrequencyData(
    @SerialName("last_updated") val lastUpdateTime: Long = -1,
    @SerialName("frequency_data") val deviceFrequency: Map<String, Map<String, FrequencyData>> = mapOf()
)
