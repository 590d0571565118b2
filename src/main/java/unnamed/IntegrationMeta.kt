/*
 * Serializable pair of type and version, encoded under a fixed serial name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.internal.model.IntegrationMeta")
data class IntegrationMeta(
    val type: String,
    val version: String
)
