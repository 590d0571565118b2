/*
 * Carries one batch's sync metadata (ids, request time, sources, session, device preferences,
 * integrations and retry details) as a kotlinx.serialization data class.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties map to the short keys in their SerialName annotations; unset ones fall back to null,
 * an empty source list or a batch number of -1.
 */
@Serializable
@SerialName("com.moengage.core.internal.model.data.ReportSyncMeta")
data class ReportSyncMeta(
    var bid: String? = null,
    @SerialName("request_time")
    var requestTime: String? = null,
    @SerialName("b_num")
    val batchNumber: Long = -1,
    val source: List<BatchSource> = emptyList(),
    val session: SessionData? = null,
    @SerialName("dev_pref")
    val devicePreferences: DevicePreferences? = null,
    val integratedModules: Map<String, String>? = null,
    val integrations: List<IntegrationInfo>? = null,
    @SerialName("featuresUsage")
    val featureUsage: Map<String, String>? = null,
    @SerialName("appState")
    var applicationState: String? = null,
    @SerialName("t_p")
    var triggerPoint: TriggerPoint? = null,
    @SerialName("r_c")
    var retryCount: Int? = null, // retry count
    @SerialName("r_r")
    var retryReason: String? = null, // retry reason
    @SerialName("l_b")
    var lastFailedBatch: Attributes? = null // last failed batch
)
