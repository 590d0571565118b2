package unnamed

import au.com.obvelix.pubapps.account.validation.model.LinkStatus
import au.com.obvelix.pubapps.core.network.graphql.EmbeddedErrorContainer
import com.google.gson.annotations.SerializedName

/**
 * Data of the "linkgoogleplaypurchase" mutation: the link's status, or its error.
 */
data class LinkData(
    @SerializedName("linkGooglePlayPurchase") val errors: Result?
) {
    data class Result(
        @SerializedName("status") val status: LinkStatus?
    ) : EmbeddedErrorContainer()
}
