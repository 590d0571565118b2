package unnamed

import au.com.obvelix.pubapps.core.network.graphql.EmbeddedErrorContainer
import com.google.gson.annotations.SerializedName

/**
 * Data of the "createmember" mutation: the id of the request to follow, or its error.
 */
data class RegisterResult(
    @SerializedName("createMember") val result: Request?
) {
    data class Request(
        @SerializedName("requestId") val requestId: String?
    ) : EmbeddedErrorContainer()
}
