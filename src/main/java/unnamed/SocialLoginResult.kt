package unnamed

import au.com.obvelix.pubapps.core.network.graphql.EmbeddedErrorContainer
import com.google.gson.annotations.SerializedName

/**
 * Data of the "memberfromsocial" mutation: the id of the request to follow, or its error.
 */
data class SocialLoginResult(
    @SerializedName("memberFromSocial") val result: Request?
) {
    data class Request(
        @SerializedName("requestId") val requestId: String?
    ) : EmbeddedErrorContainer()
}
