/*
 * Serializable request body carrying a view count, per-view info, sync metadata, optional
 * identifiers and device attributes, and query parameters. Equality, hashing and text are written
 * by hand over all six properties, matching what a data class would generate.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * This serial name, not the Kotlin class name, identifies the type when serialized
 * polymorphically.
 */
@Serializable
@SerialName("com.moengage.core.internal.model.network.data.ReportAddPayload")
class ReportAddPayload
constructor(
  val viewsCount: Int,
  val viewsInfo: List<ViewInfo>,
  val meta: ReportSyncMeta,
  val identifiers: Identifiers? = null,
  val device: Attributes? = null,
  @SerialName("query_params") val queryParams: Attributes,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ReportAddPayload) return false
    if (viewsCount != other.viewsCount) return false
    if (viewsInfo != other.viewsInfo) return false
    if (meta != other.meta) return false
    if (identifiers != other.identifiers) return false
    if (device != other.device) return false
    if (queryParams != other.queryParams) return false

    return true
  }

  override fun hashCode(): Int {
    var result = viewsCount.hashCode()
    result = 31 * result + viewsInfo.hashCode()
    result = 31 * result + meta.hashCode()
    // A null identifiers or device contributes 0 to the hash, matching equals treating two nulls
    // as equal.
    result = 31 * result + (identifiers?.hashCode() ?: 0)
    result = 31 * result + (device?.hashCode() ?: 0)
    result = 31 * result + queryParams.hashCode()
    return result
  }

  override fun toString(): String =
      "ReportAddPayload(viewsCount=${viewsCount}, viewsInfo=${viewsInfo}, meta=${meta}, identifiers=${identifiers}, device=${device}, queryParams=${queryParams})"
}
