package unnamed

import au.com.obvelix.pubapps.core.network.graphql.EmbeddedErrorContainer
import com.google.gson.annotations.SerializedName

/**
 * Data of the "registerrequestprogress" query: where the request stands (its status), or its error.
 */
data class RegisterProgress(
    @SerializedName("memberRequestProgress") val progress: Progress?
) {
    data class Progress(
        @SerializedName("requestId") val requestId: String?,
        @SerializedName("status") val status: String?
    ) : EmbeddedErrorContainer()
}
