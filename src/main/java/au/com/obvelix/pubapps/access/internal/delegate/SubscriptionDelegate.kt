package au.com.obvelix.pubapps.access.internal.delegate

import au.com.obvelix.pubapps.core.billing.Billing
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.firstOrNull
import unnamed.Logger
import unnamed.SubscriptionPurchase
import unnamed.VerifyResult
import unnamed.getOrNull
import unnamed.toVerifyResultFailure

internal class SubscriptionDelegate: AccessDelegate() {

    sealed interface Response {
        data class Completion(
            val planId: String?,
            val result: VerifyResult?
        ): Response
    }

    private data class Pending(
        val planId: String,
        val deferred: CompletableDeferred<VerifyResult?>
    )

    private val pending = AtomicReference<Pending?>(null)

    suspend fun subscribe(
        scope: CoroutineScope,
        dispatcher: CoroutineDispatcher,
        params: Params
    ): VerifyResult {

        /**
         * Any earlier subscribe still waiting for a billing update is cancelled here, so its await
         * throws and only this request can receive the next completion.
         */
        cancelPending("Subscribe request restarted.")

        val byLinked = fetchPayments(
            billing = billing,
            planId = params.planId
        )?.groupBy { it.linked }

        /**
         * Only the newest linked purchase goes through the filter; the unlinked one is used as
         * found.
         */
        val latestLinked = byLinked?.get(true)
            ?.maxByOrNull { it.timestamp }
            ?.let { filterPurchase(it, params.filter) }

        val unlinked = byLinked?.get(false)?.maxByOrNull { it.timestamp }

        /**
         * A filtered linked purchase is verified first, then the newest unlinked one is linked,
         * and only when neither exists is a new payment submitted.
         */
        val verify = when {
            latestLinked != null -> account
                .linkAndVerify(
                    scope = scope,
                    dispatcher = dispatcher,
                    latestLinked.toReceipt(),
                    false
                )
                .firstOrNull()

            unlinked != null -> linkPurchase(
                scope = scope,
                dispatcher = dispatcher,
                subscriptionPurchase = unlinked,
                quiet = false
            )

            else -> billing.submitPayment(
                consumerId = params.planId,
                offerToken = params.previousToken
            )
                .firstOrNull()
                ?.let { submission ->
                    val status = submission.getOrNull() as Billing.BillingStatus? ?: Billing.BillingStatus.Unknown

                    if (status != Billing.BillingStatus.Success) {
                        return@let Billing.Exception(
                            status = status,
                            message = "Submit payment failed.",
                            cause = RuntimeException("Submit payment failed, status = $status")
                        ).toVerifyResultFailure()
                    }

                    val completion = registerPending(params.planId)

                    Logger.d(message = "Access: Billing submission successful, wait for updates.")

                    // The wait is bounded by TIMEOUT, and a null here is treated as no update
                    // arriving.
                    val result = withTimeoutOrNull(TIMEOUT) {
                        completion.await()
                    }

                    if (result == null) {
                        clearPending(completion)

                        // Returns from subscribe itself, not just from the let block.
                        return Billing.Exception(
                            status = Billing.BillingStatus.Unknown,
                            message = "Billing update timed out.",
                            cause = RuntimeException("No billing update received within timeout.")
                        ).toVerifyResultFailure()
                    }

                    return result
                }
        }

        /**
         * A null here means the chosen flow ended without emitting.
         */
        return verify
            ?: Billing.Exception(
                status = Billing.BillingStatus.Unknown,
                message = "Billing failed.",
                cause = RuntimeException("Process Billing failed, status = ${Billing.BillingStatus.Unknown}")
            ).toVerifyResultFailure()
    }

    override suspend fun execute(
        scope: CoroutineScope,
        dispatcher: CoroutineDispatcher,
        params: AccessDelegate.Params
    ) = subscribe(scope, dispatcher, params as Params)

    override fun onPurchaseLinked(
        scope: CoroutineScope,
        any: Any?
    ) = onResponse(scope, any as Response)

    fun onResponse(
        scope: CoroutineScope,
        data: Response
    ) {

        super.onPurchaseLinked(scope, data)

        when (data) {
            is Response.Completion -> completePending(data)
        }
    }

    internal data class Params(
        val planId: String,
        val previousToken: String?,
        val filter: (SubscriptionPurchase) -> Boolean
    ) : AccessDelegate.Params

    private fun registerPending(planId: String): CompletableDeferred<VerifyResult?> {
        // At most one request waits for a completion at a time.
        cancelPending("Subscribe request replaced by a newer one.")

        val deferred = CompletableDeferred<VerifyResult?>()

        pending.set(Pending(planId = planId, deferred = deferred))

        return deferred
    }

    private fun clearPending(deferred: CompletableDeferred<VerifyResult?>) {
        val current = pending.get()

        if (current !== null && current.deferred == deferred) {
            // Clears only if this deferred is still the registered one, so a newer request
            // registered during the timeout keeps its slot.
            pending.compareAndSet(current, null)
        }
    }

    private fun cancelPending(reason: String) {
        pending
            .getAndSet(null)
            ?.deferred
            ?.cancel(CancellationException(reason))
    }

    private fun completePending(event: Response.Completion) {
        val current = pending.get() ?: return

        // A completion without a plan id matches whatever request is pending.
        when {
            // Plan ids match case-insensitively, and a null or blank plan id matches any pending
            // request.
            event.planId === null || event.planId.isBlank() || event.planId.equals(current.planId, ignoreCase = true) -> Unit

            else -> return
        }

        if (pending.compareAndSet(current, null)) {
            // Only the caller that wins the compare-and-set delivers the result, so a completion
            // racing a cancel, timeout or newer registration is dropped.
            current.deferred.takeIf { !it.isCompleted }?.complete(event.result)
        }
    }

    internal companion object {
        val TIMEOUT: Duration = 20.seconds
    }
}
