/*
 * Ties store subscription purchases to an account and decides access from the result. A subclass
 * must call init first, because every lateinit field throws when read before it is set.
 * acknowledge submits an unacknowledged payment to billing and then passes its receipt to
 * verifyReceipt. verifyReceipt either validates in the background for an anonymous account or
 * submits the purchase and links it through linkPurchase. Revoke state is shared through one
 * MutableStateFlow: emitRevoke writes it and revoked reads it, optionally clearing it.
 */
package au.com.obvelix.pubapps.access.internal.delegate

import au.com.obvelix.pubapps.account.Account
import au.com.obvelix.pubapps.account.validation.model.LinkStatus
import au.com.obvelix.pubapps.account.validation.model.Receipt
import au.com.obvelix.pubapps.core.billing.Billing
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import unnamed.AuthResult
import unnamed.Logger
import unnamed.SubscriptionPurchase
import unnamed.asFailure
import unnamed.asSuccess
import unnamed.dataOrNull
import unnamed.errorOrNull
import unnamed.toFlow

internal abstract class AccessDelegate {
    interface Params

    protected lateinit var account: Account
    protected lateinit var billing: Billing
    protected lateinit var clazz: Class<*>
    /**
     * Shared with the caller of init; emitRevoke and revoked are its only readers and writers
     * here.
     */
    private lateinit var revokeTrigger: MutableStateFlow<Boolean>

    abstract suspend fun checkAccess(
        scope: CoroutineScope?,
        dispatcher: CoroutineDispatcher,
        params: Params
    ): Any

    protected suspend fun acknowledge(
        scope: CoroutineScope?,
        dispatcher: CoroutineDispatcher,
        payment: SubscriptionPurchase?,
        asyncLink: Boolean
    ): AuthResult<*>? {
        // runCatching is inline, so each return inside it leaves acknowledge directly; any thrown
        // exception ends as null through getOrNull.
        return runCatching {
            // Null payments and already-acknowledged payments need no work, so they yield null
            // rather than a result.
            if (payment == null || payment.isAcknowledged) return null

            val response = billing.submitPayment(payment).flowOn(dispatcher).firstOrNull() as AuthResult<*>? ?: return null
            // Only an exact Billing.BillingStatus.Success counts; any other data, or none, takes
            // the failure branch with billing's own error when it has one.
            val success = response.dataOrNull() == Billing.BillingStatus.Success
            Logger.log("Access: Billing payment acknowledged = ${payment.productId}, ${response.dataOrNull()}")
            if (!success) {
                return (response.errorOrNull() ?: RuntimeException("Billing payment acknowledge failed.")).asFailure()
            }
            val planInfo = payment.toReceipt()

            // Only the first emission of verifyReceipt is returned; later emissions are not
            // collected.
            return account.verifyReceipt(scope, dispatcher, planInfo, asyncLink).firstOrNull()
        }.getOrNull()
    }

    protected suspend fun Billing.fetchPayments(
        query: String?,
        predicate: (SubscriptionPurchase) -> Boolean = { it.purchaseState == SubscriptionPurchase.PurchaseState.Submitted }
    ): List<SubscriptionPurchase>? {
        // Reads only the first emission of observePurchases and takes the purchase list from the
        // second element of its Pair; the result is null when nothing is emitted or the data is
        // null. A blank or null query keeps every purchase that passes the predicate, which by
        // default keeps Submitted ones.
        return (observePurchases(null).firstOrNull() as AuthResult<*>?)?.let { it.dataOrNull() as Pair<*, List<SubscriptionPurchase>>? }?.second?.filter {
            predicate(it) && (query.isNullOrBlank() || it.productId.equals(query, ignoreCase = true))
        }
    }

    protected fun Throwable.toFailureResult(): AuthResult.Failure {
        // An Account.Exception passes unchanged; any other throwable is wrapped with its message
        // and itself as cause.
        if (this is Account.Exception) return this.asFailure()

        return Account.Exception(message, this).asFailure()
    }

    protected fun Account.linkPurchase(
        scope: CoroutineScope?,
        dispatcher: CoroutineDispatcher,
        purchase: Receipt
    ): Flow<AuthResult<*>> = recordPurchase(purchase).transformLatest { response ->

        val status = response.dataOrNull()
        // transformLatest cancels the branch for an older response once a newer response arrives.
        // Linked starts an entitlement refresh only when scope is non-null, then emits the
        // purchase as a success for each emission of successful receipts.
        when {
            status == LinkStatus.Linked -> {
                scope?.launch(dispatcher) {
                    this@linkPurchase.getEntitlements(entitlementClass(), false, true).firstOrNull()
                }
                emitAll(
                    this@linkPurchase.getReceipts(Receipt.Status.SUCCESS).map {
                        purchase.asSuccess(true)
                    }
                )
            }

            // A non-null status other than Linked gives a failure that names the status; a null
            // status falls to the response's error.
            status != null -> emitAll(
                IllegalStateException("Account link failed, LinkStatus = $status").toFailureResult().toFlow()
            )

            else -> emitAll(
                (response.errorOrNull() ?: IllegalStateException("Account link failed"))
                    .toFailureResult().toFlow()
            )
        }
    }

    /**
     * Must run before any other member is used.
     */
    fun init(
        account: Account,
        billing: Billing,
        clazz: Class<*>,
        revokeTrigger: MutableStateFlow<Boolean>
    ) {
        this.account = account
        this.billing = billing
        this.clazz = clazz
        this.revokeTrigger = revokeTrigger
    }

    open fun onStart(scope: CoroutineScope?, lifecycle: Any?) {
        /* optional override */
    }

    protected suspend fun emitRevoke(source: () -> Boolean) {
        revokeTrigger.emit(source())
    }

    /**
     * Reads first, then clears: with a value of true and reset set to true, it returns true and
     * leaves false.
     */
    protected fun revoked(reset: Boolean = false): Boolean {
        return revokeTrigger.value.also {
            if (reset) revokeTrigger.value = false
        }
    }

    protected suspend fun SubscriptionPurchase.validate(
        predicate: (Receipt.Status) -> Boolean = Receipt.Status::entitled
    ): SubscriptionPurchase? {
        val subscription = account.getProfile(true).firstOrNull()?.dataOrNull()

        // Only a subscription for the same purchase token can reject this payment
        val valid = subscription?.let {
            // For example, matching tokens with status null give false, so null is returned; a
            // different token or a missing profile keeps the purchase.
            if (it.receipt.token.equals(this@validate.purchaseToken, ignoreCase = true)) {
                it.status?.let(predicate) ?: false
            } else {
                true
            }
        } ?: true

        return takeIf { valid }
    }

    protected suspend fun Account.verifyReceipt(
        scope: CoroutineScope?,
        dispatcher: CoroutineDispatcher,
        receipt: Receipt,
        asyncLink: Boolean
    ): Flow<AuthResult<*>> {
        // Only planId and token are carried into the receipt that is submitted.
        val purchase = Receipt(receipt.planId, receipt.token)
        return when (state.firstOrNull()) {
            is Account.AccountState.AnonymousState -> {
                // With a null scope no validation runs, but success is still returned below.
                // Revoke becomes true only for a known status that is not entitled; a response
                // without a status writes false.
                scope?.launch {
                    this@verifyReceipt.validateReceipt(purchase).flowOn(dispatcher).collectLatest { response ->
                        val status = response.dataOrNull()?.first
                        Logger.log(
                            "Verify receipt async: ${
                                if (status?.entitled == true) {
                                    receipt.asSuccess(true)
                                } else {
                                    emitRevoke { status != null && !status.entitled }
                                    (response.errorOrNull() ?: IllegalStateException("Verify receipt failed.")).asFailure()
                                }
                            }"
                        )
                    }
                }

                purchase.asSuccess(true).toFlow()
            }

            else -> {
                submitPurchase(purchase).transformLatest {

                    // With asyncLink set, success is emitted at once and linking finishes in
                    // scope; otherwise the linking results are emitted in its place.
                    if (asyncLink) {
                        scope?.launch {
                            this@verifyReceipt.linkPurchase(scope, dispatcher, purchase).flowOn(dispatcher)
                                .collectLatest {
                                    Logger.log("Access: Async linking completed for planId=${purchase.planId}")
                                }
                        }
                        emitAll(purchase.asSuccess(true).toFlow())
                    } else {
                        emitAll(this@verifyReceipt.linkPurchase(scope, dispatcher, purchase))
                    }
                }
            }
        }
    }

    protected fun SubscriptionPurchase.toReceipt(): Receipt = Receipt(productId, purchaseToken)

    // Account.getEntitlements takes the entitlement enum's class; clazz holds it untyped.
    @Suppress("UNCHECKED_CAST")
    protected fun entitlementClass(): Class<Nothing> = clazz as Class<Nothing>
}
