package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Sealed hierarchy is serialized polymorphically; each subclass's serial name is written as the
 * type discriminator, so renaming breaks decoding.
 */
@Serializable
@SerialName("authData")
sealed class NetworkAuthenticationData {
    /**
     * Jwt token for auth
     * @param token - json web token that is used for authentication
     * @param identifier - identifier linked to this auth
     */
    @Serializable
    @SerialName("com.moengage.core.internal.rest.NetworkAuthenticationData.Jwt")
    data class Jwt(
        val token: String,
        val identifier: String,
    ) : NetworkAuthenticationData()
}
