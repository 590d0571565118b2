/*
 * Resolves a subscription request for a plan in one of three ways: it reuses the newest
 * acknowledged purchase, acknowledges the newest unacknowledged one, or submits a new billing flow
 * and waits for a completion event. subscribe drives this work. After a successful submission it
 * registers a single pending slot in an AtomicReference, and onStart/onResponse later fill that
 * slot through completePending. Only one request can wait at a time, because each subscribe or
 * registration cancels the previous deferred. The wait is bounded by TIMEOUT, after which the slot
 * is cleared and a failure is returned.
 */
package au.com.obvelix.pubapps.access.internal.delegate

import au.com.obvelix.pubapps.account.validation.model.Receipt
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
import unnamed.AuthResult
import unnamed.Logger
import unnamed.asFailure

internal class SubscriptionDelegate: AccessDelegate() {

    sealed interface Response {
        data class Completion(
            val planId: String?,
            val result: AuthResult<*>?
        ): Response
    }

    private data class Pending(
        val planId: String,
        val deferred: CompletableDeferred<AuthResult<*>?>
    )

    /**
     * Holds at most one in-flight submission. It is swapped atomically so that cancel, complete
     * and clear calls racing from different coroutines never all act on the same entry.
     */
    private val pending = AtomicReference<Pending?>(null)

    suspend fun subscribe(
        scope: CoroutineScope?,
        dispatcher: CoroutineDispatcher,
        params: Params
    ): AuthResult<*> {

        /**
         * Cancelling up front gives an earlier caller still awaiting a CancellationException
         * instead of leaving it to run into its own timeout.
         */
        cancelPending("Subscribe request restarted.")

        /**
         * Payments are split by acknowledgement: the true key holds acknowledged payments and the
         * false key holds unacknowledged ones.
         */
        val byLinked = billing.fetchPayments(
            query = params.planId
        )?.groupBy { it.isAcknowledged }

        /**
         * Only the newest acknowledged payment is considered. validate with params.filter may turn
         * it into null, which sends control to the next branch.
         */
        val latestLinked = byLinked?.get(true)
            ?.maxByOrNull { it.purchaseTime }
            ?.validate(params.filter)

        val unlinked = byLinked?.get(false)?.maxByOrNull { it.purchaseTime }

        /**
         * Branch priority: verify an existing acknowledged receipt first, then acknowledge the
         * newest unacknowledged payment, and only then start a new plan flow.
         */
        val verify = when {
            latestLinked != null -> account
                .verifyReceipt(
                    scope = scope,
                    dispatcher = dispatcher,
                    latestLinked.toReceipt(),
                    false
                )
                .firstOrNull()

            unlinked != null -> acknowledge(
                scope = scope,
                dispatcher = dispatcher,
                payment = unlinked,
                asyncLink = false
            )

            else -> billing.getPlanFlow(
                planId = params.planId,
                previousToken = params.previousToken
            )
                .firstOrNull()
                ?.let { submission ->
                    val status = (submission as AuthResult<*>).run { getOrNull() ?: (exceptionOrNull() as? Billing.Exception)?.status } as Billing.BillingStatus? ?: Billing.BillingStatus.Unknown

                    // The status comes from the submission's value or from the Billing.Exception
                    // it carries, and defaults to Unknown. Any status other than Success ends the
                    // let with a failure before anything is registered.
                    if (status != Billing.BillingStatus.Success) {
                        return@let Billing.Exception(
                            status = status,
                            message = "Submit payment failed.",
                            cause = RuntimeException("Submit payment failed, status = $status")
                        ).asFailure()
                    }

                    // Registration happens only after a successful submission, so a completion
                    // that arrives before this point finds no pending entry and is dropped.
                    val completion = registerPending(params.planId)

                    Logger.d(message = "Access: Billing submission successful, wait for updates.")

                    val result = withTimeoutOrNull(TIMEOUT) {
                        completion.await()
                    }

                    // A null here means either a timeout or a Completion event that carried a null
                    // result, and both produce the timed-out failure. Clearing only removes the
                    // slot if it still holds this deferred.
                    if (result == null) {
                        clearPending(completion)

                        return Billing.Exception(
                            status = Billing.BillingStatus.Unknown,
                            message = "Billing update timed out.",
                            cause = RuntimeException("No billing update received within timeout.")
                        ).asFailure()
                    }

                    // Returns straight out of subscribe, skipping the generic fallback below.
                    return result
                }
        }

        /**
         * This point is reached with null when verification or acknowledgement yields nothing, or
         * when getPlanFlow emits nothing.
         */
        return verify
            ?: Billing.Exception(
                status = Billing.BillingStatus.Unknown,
                message = "Billing failed.",
                cause = RuntimeException("Process Billing failed, status = ${Billing.BillingStatus.Unknown}")
            ).asFailure()
    }

    override suspend fun checkAccess(
        scope: CoroutineScope?,
        dispatcher: CoroutineDispatcher,
        params: AccessDelegate.Params
    ) = subscribe(scope, dispatcher, params as Params)

    override fun onStart(
        scope: CoroutineScope?,
        lifecycle: Any?
    ) = onResponse(scope, lifecycle as Response)

    fun onResponse(
        scope: CoroutineScope?,
        data: Response
    ) {

        // The base onStart runs before the completion is routed to the pending request.
        super.onStart(scope, data)

        when (data) {
            is Response.Completion -> completePending(data)
        }
    }

    internal data class Params(
        val planId: String,
        val previousToken: String?,
        val filter: (Receipt.Status) -> Boolean
    ) : AccessDelegate.Params

    private fun registerPending(planId: String): CompletableDeferred<AuthResult<*>?> {
        cancelPending("Subscribe request replaced by a newer one.")

        val deferred = CompletableDeferred<AuthResult<*>?>()

        pending.set(Pending(planId = planId, deferred = deferred))

        return deferred
    }

    private fun clearPending(deferred: CompletableDeferred<AuthResult<*>?>) {
        val current = pending.get()

        // The comparison plus compareAndSet leave alone any newer Pending that was installed
        // concurrently.
        if (current !== null && current.deferred == deferred) {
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
            // The plan id match ignores case. With pending "Gold", a completion for "gold" or a
            // blank id completes it, while a completion for "silver" returns without touching it.
            event.planId === null || event.planId.isBlank() || event.planId.equals(current.planId, ignoreCase = true) -> Unit

            else -> return
        }

        // Only whoever wins this compareAndSet consumes the entry, so a concurrent cancel or clear
        // cannot double-complete it.
        if (pending.compareAndSet(current, null)) {
            current.deferred.takeIf { !it.isCompleted }?.complete(event.result)
        }
    }

    internal companion object {
        /**
         * Upper bound on how long subscribe waits for a completion after a successful submission.
         */
        val TIMEOUT: Duration = 20.seconds
    }
}
