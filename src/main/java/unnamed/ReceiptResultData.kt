package unnamed

import au.com.obvelix.pubapps.account.validation.model.NewPrice
import au.com.obvelix.pubapps.account.validation.model.Receipt
import au.com.obvelix.pubapps.core.network.graphql.EmbeddedErrorContainer
import com.google.gson.annotations.SerializedName

/**
 * Data of the "validatereceiptresult" query: the state of a receipt check, or its error.
 */
data class ReceiptResultData(
    @SerializedName("validateReceiptResult") val state: State?
) {
    data class State(
        @SerializedName("requestId") val requestId: String?,
        @SerializedName("status") val status: String?,
        @SerializedName("subscriptionDetails") val priceWrapper: PriceWrapper?
    ) : EmbeddedErrorContainer()

    data class PriceWrapper(
        @SerializedName("subscription") val subscription: SubscriptionPrice?
    )

    data class SubscriptionPrice(
        @SerializedName("newPrice") val newPrice: NewPrice?
    )

    companion object {
        /** The check's status as the receipt's; a status the receipt does not name counts as failed. */
        fun toStatus(state: State): Receipt.Status =
            Receipt.Status.entries.firstOrNull { it.name == state.status } ?: Receipt.Status.FAILED
    }
}
