package unnamed

import au.com.obvelix.pubapps.core.network.graphql.EmbeddedErrorContainer
import com.google.gson.annotations.SerializedName

/**
 * Data of the "validatereceipt" mutation: the id of the request to follow, or its error.
 */
data class ReceiptData(
    @SerializedName("validateReceipt") val errors: Request?
) {
    data class Request(
        @SerializedName("requestId") val requestId: String?
    ) : EmbeddedErrorContainer()
}
