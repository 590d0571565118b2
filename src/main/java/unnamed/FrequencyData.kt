/*
 * Holds six integer counters that all default to zero, serialized with kotlinx.serialization under
 * short keys and a fixed class serial name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.inapp.internal.model.frequencycapping.FrequencyData")
data class FrequencyData(
    @SerialName("a_c")
    val allCampaigns: Int = 0,
    @SerialName("s_s")
    val sessionStart: Int = 0,
    @SerialName("s_l")
    val screenLoad: Int = 0,
    @SerialName("c_e")
    val customEvent: Int = 0,
    @SerialName("all_t")
    val allTags: Int = 0,
    @SerialName("any_t")
    val anyTags: Int = 0
)
