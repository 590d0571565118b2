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
import unnamed.ApiResponse
import unnamed.BillingPayment
import unnamed.Logger
import unnamed.PlanInfo
import unnamed.PlanInfoMapper
import unnamed.ProfileOptionalMapper

internal abstract class AccessDelegate {
    interface Params

    protected lateinit var account: Account
    protected lateinit var billing: Billing
    protected lateinit var clazz: Class<*>
    private lateinit var revokeTrigger: MutableStateFlow<Boolean>

    abstract suspend fun checkAccess(
        scope: CoroutineScope,
        dispatcher: CoroutineDispatcher,
        params: Params
    ): Any

    protected suspend fun acknowledge(
        scope: CoroutineScope?,
        dispatcher: CoroutineDispatcher,
        payment: BillingPayment?,
        asyncLink: Boolean
    ): ApiResponse<*>? {
        // Every return inside this block exits acknowledge directly, and any exception thrown in
        // it ends up as a null result from getOrNull.
        return runCatching {
            // No payment, or one already acknowledged, skips both acknowledgement and receipt
            // verification.
            if (payment == null || payment.acknowledged) return null

            // Only the first emission is used. An empty flow returns null.
            val response = billing.acknowledge(payment).flowOn(dispatcher).firstOrNull() ?: return null
            val success = ProfileOptionalMapper.data(response) == Billing.BillingStatus.Success
            Logger.log("Access: Billing payment acknowledged = ${payment.productId}, ${ProfileOptionalMapper.data(response)}")
            if (!success) {
                return ProfileOptionalMapper.failure(
                    ProfileOptionalMapper.error(response) ?: RuntimeException("Billing payment acknowledge failed.")
                )
            }
            val planInfo = PlanInfoMapper.fromPayment(payment)

            // Verification only runs after a successful acknowledgement.
            return account.verifyReceipt(scope, dispatcher, planInfo, asyncLink).firstOrNull()
        }.getOrNull()
    }

    protected suspend fun Billing.fetchPayments(
        query: String?,
        predicate: (BillingPayment) -> Boolean = BillingPayment::successful
    ): List<BillingPayment>? {
        // A null or blank query keeps every payment that matches the predicate. Otherwise
        // productId must equal the query, ignoring case.
        return queryPayments().firstOrNull()?.let { ProfileOptionalMapper.data(it) }?.second?.filter {
            predicate(it) && (query.isNullOrBlank() || it.productId.equals(query, ignoreCase = true))
        }
    }

    protected fun Throwable.toFailureResult(): ApiResponse.Error {
        // An existing Account.Exception is passed through as is, so it is never wrapped twice.
        if (this is Account.Exception) return ProfileOptionalMapper.failure(this)

        return ProfileOptionalMapper.failure(Account.Exception(message, this))
    }

    protected fun Account.linkPurchase(
        scope: CoroutineScope?,
        dispatcher: CoroutineDispatcher,
        purchase: Receipt
    ): Flow<ApiResponse<*>> = validatePurchase(purchase).transformLatest { response ->

        val status = ProfileOptionalMapper.data(response)
        when {
            status == LinkStatus.Linked -> {
                scope?.launch(dispatcher) {
                    this@linkPurchase.getEntitlements(clazz, false, true).firstOrNull()
                }
                // Each emission maps to the same success value, built from the purchase passed in
                // rather than from the emitted data.
                emitAll(
                    this@linkPurchase.filterPurchases(Receipt.Status.SUCCESS).map {
                        ProfileOptionalMapper.success(
                            PlanInfoMapper.fromPurchase(purchase),
                            true
                        )
                    }
                )
            }

            // A status that is present but not Linked reports that status. A missing status falls
            // back to the response's own error.
            status != null -> emitAll(
                ProfileOptionalMapper.toFlow(
                    IllegalStateException("Account link failed, LinkStatus = $status").toFailureResult()
                )
            )

            else -> emitAll(
                ProfileOptionalMapper.toFlow(
                    (ProfileOptionalMapper.error(response) ?: IllegalStateException("Account link failed"))
                        .toFailureResult()
                )
            )
        }
    }

    /**
     * Must be called before any other member, because the lateinit properties throw until they are
     * set.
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

    open fun onStart(scope: CoroutineScope, lifecycle: Any?) {
        /* optional override */
    }

    protected suspend fun emitRevoke(source: () -> Boolean) {
        // A MutableStateFlow does not notify collectors again when the emitted value equals the
        // current one.
        revokeTrigger.emit(source())
    }

    protected fun revoked(reset: Boolean = false): Boolean {
        // Returns the value read before any reset.
        return revokeTrigger.value.also {
            if (reset) revokeTrigger.value = false
        }
    }

    protected suspend fun BillingPayment.validate(
        predicate: (Receipt.Status) -> Boolean = Receipt.Status::entitled
    ): BillingPayment? {
        val subscription = account.getSubscriptions(true).firstOrNull()?.let { ProfileOptionalMapper.data(it) }

        // Only a subscription for the same purchase token can reject this payment
        val valid = subscription?.let {
            if (it.purchase?.purchaseToken?.equals(this@validate.purchaseToken, ignoreCase = true) == true) {
                // A matching subscription with no status counts as not valid.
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
        receipt: PlanInfo,
        asyncLink: Boolean
    ): Flow<ApiResponse<*>> {
        val purchase = Receipt(receipt.planId, receipt.purchaseToken)
        // An anonymous account gets an immediate success. The receipt is submitted in the
        // background, and if scope is null it is never submitted.
        return when (state.firstOrNull()) {
            is Account.AccountState.Anonymous -> {
                scope?.launch {
                    this@verifyReceipt.submitReceipt(purchase).flowOn(dispatcher).collectLatest { response ->
                        val status = ProfileOptionalMapper.data(response)?.first
                        // emitRevoke runs as a side effect of building this log message. A revoke
                        // is only signalled for a known non-entitled status, never for an error
                        // without a status.
                        Logger.log(
                            "Verify receipt async: ${
                                if (status?.entitled == true) {
                                    ProfileOptionalMapper.success(receipt, true)
                                } else {
                                    emitRevoke { status != null && !status.entitled }
                                    ProfileOptionalMapper.failure(
                                        ProfileOptionalMapper.error(response)
                                            ?: IllegalStateException("Verify receipt failed.")
                                    )
                                }
                            }"
                        )
                    }
                }

                ProfileOptionalMapper.toFlow(
                    ProfileOptionalMapper.success(
                        PlanInfoMapper.fromPurchase(purchase),
                        true
                    )
                )
            }

            else -> {
                // transformLatest cancels an in-progress synchronous link when restorePurchase
                // emits again, but not a link already launched in scope.
                restorePurchase(purchase).transformLatest {

                    // With asyncLink, success is emitted before linking finishes. If scope is
                    // null, the link never runs.
                    if (asyncLink) {
                        scope?.launch {
                            this@verifyReceipt.linkPurchase(scope, dispatcher, purchase).flowOn(dispatcher)
                                .collectLatest {
                                    Logger.log("Access: Async linking completed for planId=${purchase.planId}")
                                }
                        }
                        emitAll(
                            ProfileOptionalMapper.toFlow(
                                ProfileOptionalMapper.success(
                                    PlanInfoMapper.fromPurchase(purchase),
                                    true
                                )
                            )
                        )
                    } else {
                        emitAll(this@verifyReceipt.linkPurchase(scope, dispatcher, purchase))
                    }
                }
            }
        }
    }
}
