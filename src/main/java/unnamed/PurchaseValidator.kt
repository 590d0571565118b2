/*
 * Validates, restores and links store purchases by sending the app's package name, the receipt's
 * plan id and its purchase token as GraphQL variables to ValidationApi at the GraphQL URL built
 * from baseUrl. Restoring takes two steps: validateReceipt returns a requestId, and
 * validateReceiptResult is then polled with that id until the result stops being pending. Linking
 * instead polls linkGooglePlayPurchase with a fixed pause. The other ValidationSource members do
 * no work.
 */
package unnamed

import au.com.obvelix.pubapps.account.validation.ValidationSource
import au.com.obvelix.pubapps.account.validation.model.LinkStatus
import au.com.obvelix.pubapps.account.validation.model.NewPrice
import au.com.obvelix.pubapps.account.validation.model.Receipt
import au.com.obvelix.pubapps.account.validation.remote.ValidationApi
import au.com.obvelix.pubapps.core.network.Network
import au.com.obvelix.pubapps.core.network.graphql.EmbeddedErrorException
import au.com.obvelix.pubapps.core.network.graphql.QueryBuilder
import au.com.obvelix.pubapps.core.network.util.UrlSource

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen

/**
 * baseUrl, used by every request here, comes from the delegated urlSource.
 */
internal class PurchaseValidator(
    urlSource: UrlSource,
    private val api: ValidationApi,
) : ValidationSource,
    UrlSource by urlSource {

    override suspend fun validatePurchase(purchase: Receipt) = Unit

    override suspend fun restorePurchase(purchase: Receipt): Pair<Receipt.Status, NewPrice?> =
        QueryBuilder().also {
            it.putVariable("packageName", ContextProvider.currentContext()?.packageName)
            it.putVariable("productId", purchase.planId)
            it.putVariable("token", purchase.purchaseToken)
        }.let { q ->
            api
                .validateReceipt(query = q, url = Network.graphqlUrl(baseUrl))
                .also { response -> response.body()?.data?.validateReceipt?.checkNoError() }
        }
            .let { response -> QueryBuilder().also { it.putVariable("requestId", response.body()?.data?.validateReceipt?.requestId) } }
            .let { q -> flow {
                // This runs again on each collection, so every retry below polls once more with
                // the same requestId.
                val response = api.validateReceiptResult(query = q, url = Network.graphqlUrl(baseUrl))
                response.body()?.data?.validateReceiptResult?.checkNoError()
                response.body()?.data?.validateReceiptResult
                    .let {
                        when {
                            // Throwing on PENDING makes retryWhen poll again, while a null result
                            // emits nothing, so first() then throws NoSuchElementException.
                            it?.status == ReceiptValidationStatus.PENDING -> throw Exception(it.status.name)
                            // The new price is kept only for an ACTIVE or GRACE subscription. In
                            // every other case the status is paired with null.
                            it != null -> ReceiptValidationResult.toPurchaseStatus(it) to it.subscriptionDetails?.subscription?.takeIf { subscription -> subscription.state == SubscriptionState.ACTIVE || subscription.state == SubscriptionState.GRACE }?.pricing?.newPrice
                            else -> null
                        }
                    }
                    ?.let { emit(it) }

            }.retryWhen { cause, attempt ->
                if (attempt < RESTORE_ATTEMPTS && cause !is EmbeddedErrorException) {
                    // attempt counts from 0, so with RESTORE_ATTEMPTS at 15 there are at most 15
                    // retries, or 16 polls in all. An EmbeddedErrorException ends polling at once.
                    delay(RetryBackoff.delayFor(attempt.toInt()))
                    true
                }
                else false
            }.first()
        }

    override suspend fun acknowledgePurchase(purchase: Receipt): LinkStatus {
        return QueryBuilder().also {
            it.putVariable("packageName", ContextProvider.currentContext()?.packageName)
            it.putVariable("productID", purchase.planId)
            it.putVariable("token", purchase.purchaseToken)
        }.let { q ->
            var attempt = 0
            var status: LinkStatus? = null
            // Each Pending answer waits 300 ms, so 20 pending answers take about 6 s before the
            // exception below.
            while (attempt < 20) {
                status = api.linkGooglePlayPurchase(url = Network.graphqlUrl(baseUrl), query = q).body()?.data?.linkGooglePlayPurchase
                    ?.also {
                        it.checkNoError()
                    }?.status
                if (status != LinkStatus.Pending)
                    break
                else {
                    delay(300)
                    attempt++
                }
            }
            // Still pending after every attempt
            if (status == LinkStatus.Pending) throw Exception("Linking failed after 20 attempts")
            // A missing status also counts as a failure, and so does Unknown.
            if (status == null || status == LinkStatus.Unknown ) throw Exception("Unknown status")
            status
       }
    }

    override suspend fun updateStatus(status: Receipt.Status) {
    }


    // do nothing
    override suspend fun refresh() = null

    override suspend fun sync() = null

    companion object {
        private const val RESTORE_ATTEMPTS = 15L
    }
}
