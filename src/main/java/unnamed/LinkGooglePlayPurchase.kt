/*
 * Holds a status string that Gson fills from the "status" key and maps it to a LinkStatus, on top
 * of the error container it extends. getLinkStatus matches exact uppercase strings, and any other
 * value, including null, gives LinkStatus.Unknown. Equality, hashing and toString use only status,
 * with a null status hashing to 0, so inherited fields are not compared.
 */
package unnamed

import au.com.obvelix.pubapps.account.validation.model.LinkStatus
import au.com.obvelix.pubapps.core.network.graphql.EmbeddedErrorContainer

import com.google.gson.annotations.SerializedName

/**
 * Represents a response object when linking gplay account.
 */
public class LinkGooglePlayPurchase internal constructor(

    @SerializedName("status")
    private var status: String? = null

) : EmbeddedErrorContainer() {

    /**
     * Maps Backend response to LinkStatus
     */
    public fun getLinkStatus(): LinkStatus = when (status) {
        "LINKED" -> LinkStatus.Linked
        "INVALID_AUTH" -> LinkStatus.InvalidAuth
        "INVALID_REQUEST" -> LinkStatus.InvalidRequest
        "FORBIDDEN" -> LinkStatus.Forbidden
        "PENDING" -> LinkStatus.Pending
        "UNAVAILABLE" -> LinkStatus.Unavailable
        else -> LinkStatus.Unknown
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LinkGooglePlayPurchase) return false

        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        return status?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "LinkGooglePlayPurchase(status=$status)"
    }
}
