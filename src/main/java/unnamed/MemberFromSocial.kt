package unnamed

import au.com.obvelix.pubapps.core.network.graphql.EmbeddedErrorContainer
import com.google.gson.annotations.SerializedName

/**
 * Data of the "createMemberFromSocial" mutation: the id of the request to follow, or its error.
 */
data class MemberFromSocial(
    @SerializedName("createMemberFromSocial") val result: Request?
) {
    data class Request(
        @SerializedName("requestId") val requestId: String?
    ) : EmbeddedErrorContainer()
}
