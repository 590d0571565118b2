/*
 * Serializable report payload with a view count and view list; the last three sections default to
 * null when absent.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.internal.model.data.ReportPayload")
data class ReportPayload(
    val viewsCount: Int,
    val viewsInfo: List<ViewInfo>,
    val meta: ReportSyncMeta? = null,
    val identifiers: Identifiers? = null,
    val device: Attributes? = null,
)
