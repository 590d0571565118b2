/*
 * Implements ValidationSource with remote queries for two operations and leaves the rest doing
 * nothing. saveReceipt sends a validation request and takes a requestId from the response. It then
 * polls a result query, retrying while the status is PENDING. deleteReceipt sends a link request
 * and repeats it while the answer is Pending. Both build the URL from resolveBaseUrl on every call
 * and throw when checkNoError reports embedded errors.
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
 * Members of UrlSource are forwarded to urlSource by delegation.
 */
internal class ValidationRepository2(
    private val urlSource: UrlSource,
    private val api: ValidationApi
) : ValidationSource, UrlSource by urlSource {
    /**
     * Returns null without doing any work; clearReceipts behaves the same way.
     */
    override suspend fun syncReceipts() = null

    override suspend fun clearReceipts() = null

    /**
     * Does nothing, like updateStatus.
     */
    override suspend fun validateReceipt(receipt: Receipt?) = Unit

    override suspend fun saveReceipt(receipt: Receipt): Pair<Receipt.Status, NewPrice?> {
        // Validate  with google play
        return api.validateReceipt(
            url = Network.createUrl(resolveBaseUrl()),
            query = QueryBuilder().apply {
                putVariable("packageName", TestAppContextHolder.getAppContext()?.packageName)
                putVariable("productId", receipt.planId)
                putVariable("token", receipt.token)
            }
        ).let { response ->
            // Get error result from a query and if present throw an exception
            response.body()?.data?.errors?.checkNoError()

            // Get validation result
            QueryBuilder().apply {
                // The requestId read here ties the follow-up result query to the validation
                // request just sent.
                putVariable("requestId", response.body()?.data?.errors?.requestId)
            }.let { queryBuilder ->
                flow {
                    // Each collection of this flow issues one result query, so every retry sends
                    // the query again.
                    api.validateReceiptResult(
                        url = Network.createUrl(resolveBaseUrl()),
                        query = queryBuilder
                    ).let { state ->
                        state.body()?.data?.state?.checkNoError()
                        // If state is null, nothing is emitted and the flow completes empty.
                        // first() then throws NoSuchElementException, and that case is not
                        // retried.
                        state.body()?.data?.state?.let { receiptState ->
                            // The status may be pending. In that case
                            // throw an exception so the flow is retried
                            receiptState.status.let { status ->
                                if (status == "PENDING") throw Exception(status)
                            }

                            // Convert the state to a status
                            ReceiptResultData.toStatus(receiptState).let {
                                // Pairs the derived status with the new price, which is null when
                                // priceWrapper or subscription is absent.
                                it to receiptState.priceWrapper?.subscription?.newPrice
                            }
                        }?.let {
                            emit(it)
                        }
                    }
                }
            }.retryWhen { cause, attempt ->
                when (attempt < 15 && cause !is EmbeddedErrorException) {
                    // attempt starts at 0, so there are up to 15 retries and 16 queries in all. An
                    // EmbeddedErrorException is never retried and propagates from first().
                    true -> {
                        // Example: after the third failure attempt is 2, so the wait is
                        // RetryDelays.delayFor(2). attempt stays below 15, so the Int conversion
                        // loses nothing.
                        delay(RetryDelays.delayFor(attempt.toInt()))
                        return@retryWhen true
                    }
                    else -> return@retryWhen false
                }
            }.first()
        }
    }

    /**
     * Repeats the link request up to 20 times with 300 ms between Pending answers, which gives at
     * most about 6 seconds of waiting.
     */
    override suspend fun deleteReceipt(receipt: Receipt): LinkStatus {
        // Prepare query data
        val data = QueryBuilder().apply {
            putVariable("packageName", TestAppContextHolder.getAppContext()?.packageName)
            putVariable("productID", receipt.planId)
            putVariable("token", receipt.token)
        }

        // Try linking with a limit
        for (i in 0 until 20) {
            // Link with api
            val response = api.linkGooglePlayPurchase(
                tokenUrl = Network.createUrl(resolveBaseUrl()),
                query = data
            )

            // Check for embedded errors and return status
            response.body()?.data?.errors.let { result ->
                result?.checkNoError()
                when (val status = result?.status) {
                    // A Pending answer waits and moves to the next pass. A Pending answer on the
                    // twentieth pass ends the loop, and the method throws.
                    LinkStatus.Pending -> delay(300)
                    // Unknown or a missing result fails at once instead of being retried.
                    LinkStatus.Unknown, null -> throw Exception("Unknown status")
                    else -> {
                        // Any other status ends the loop and is returned to the caller.
                        return status
                    }
                }
            }
        }

        // Give up
        throw Exception("Linking failed after 20 attempts")
    }

    override suspend fun updateStatus(status: Receipt.Status?) = Unit

    companion object
}
