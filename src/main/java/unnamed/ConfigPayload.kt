/*
 * Serializable config request body with query parameters, written under query_params through
 * AttributesSerializer, and optional meta that defaults to null.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.internal.model.network.config.ConfigPayload")
data class ConfigPayload(
  @SerialName("query_params")
  @Serializable(with = AttributesSerializer::class)
  val queryParams: Attributes,
  val meta: ConfigMeta? = null
)
