package au.com.obvelix.pubapps.access.internal.delegate

import au.com.obvelix.pubapps.account.Account
import au.com.obvelix.pubapps.account.validation.model.Receipt
import au.com.obvelix.pubapps.account.validation.model.entitled
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import unnamed.AuthResult
import unnamed.Logger
import unnamed.SubscriptionPurchase
import unnamed.UserType
import unnamed.asSuccess

/**
 * Handles verification and linking of Google Play subscriptions to an account.
 * Refreshes the access cached entitlements accordingly to successful subscription matching.
 */
internal class PurchaseAccessDelegate : AccessDelegate() {

    fun syncAccount(
        scope: CoroutineScope,
        dispatcher: CoroutineDispatcher,
        receipt: Receipt? = null,
    ) {
        // Fire-and-forget: the caller does not wait, and only the first emission is taken.
        scope.launch(dispatcher) {
            // Null when there is no receipt or plan id.
            val planIds = receipt?.planId?.let { listOf(it) }
            account.getEntitlements(entitlementClass(), false, true, planIds).firstOrNull()
        }
    }

    override suspend fun checkAccess(
        scope: CoroutineScope?,
        dispatcher: CoroutineDispatcher,
        params: AccessDelegate.Params,
    ): AuthResult<Pair<Receipt?, Receipt.Status?>> {
        // Throws ClassCastException for any other Params type.
        return this.verifyAndLink(scope, dispatcher, params as Params)
    }

    suspend fun verifyAndLink(
        scope: CoroutineScope?,
        dispatcher: CoroutineDispatcher,
        params: Params,
    ): AuthResult<Pair<Receipt?, Receipt.Status?>> {
        // Receipt lookup order: explicit or subscriber receipt (filtered as SUCCESS), then the
        // profile's receipt under its own status, then Play payments narrowed by the selector;
        // null if every step yields nothing.
        val receipt = (params.receipt ?: (params.userType as? UserType.Subscriber)?.receipt)
            ?.takeIf { params.filter(it.planId, Receipt.Status.SUCCESS) }
            ?: account.getProfile(true).firstOrNull()
                ?.getOrNull()
                ?.takeIf { result -> result.status?.let { params.filter(result.receipt.planId, it) } == true }
                ?.receipt
            ?: billing.fetchPayments(params.planId)
                ?.let(params.selector)
                ?.run {
                    this.toReceipt()
                }

        // A null status never counts as unentitled, so the revocation predicate is false then.
        fun isUnentitled(status: Receipt.Status?): Boolean {
            return status != null && !status.entitled
        }

        if(receipt == null) {
            //  No receipt was found so we exit
            Logger.d("Access: No successful purchase found, nothing to verify.")
            // Finding no receipt is not a failure: a null pair is returned.
            return (null to null).asSuccess(true)
        }

        val accountState = account.state.firstOrNull()
        val signedInUser = accountState is Account.AccountState.SignedInState

        val subscriptionResult = account.validateReceipt(receipt).firstOrNull()
        // An empty flow (null result) also fails, with the default exception.
        if (subscriptionResult !is AuthResult.Success) {
            return (subscriptionResult?.exceptionOrNull()
                ?: IllegalStateException("Verify receipt failed.")).toFailureResult()
        }

        val receiptStatus = subscriptionResult.getOrNull()?.first

        // A null status also takes this branch whenever entitled is false for it.
        if(!receiptStatus.entitled) {
            // A known non-subscriber user type returns without syncing or revoking.
            if(params.userType != null && params.userType !is UserType.Subscriber) {
                return (receipt to receiptStatus).asSuccess()
            }
            if(signedInUser) {
                if(scope != null) {
                    syncAccount(scope, dispatcher)
                }
            } else {
                if(params.userType != null) {
                    emitRevoke { isUnentitled(receiptStatus) }
                }
            }
            return (receipt to receiptStatus).asSuccess()
        }

        // Linking runs only with autoLink on and a signed-in account; otherwise registered users
        // just sync.
        if(!params.autoLink || !signedInUser) {
            if(params.userType is UserType.Registered && scope != null) {
                syncAccount(scope, dispatcher, receipt)
            }
            return (receipt to receiptStatus).asSuccess()
        }

        val linkResult = account.verifyReceipt(scope, dispatcher, receipt, false)
            .firstOrNull()
        if(linkResult is AuthResult.Success) {
            return (receipt to receiptStatus).asSuccess()
        }
        return linkResult?.exceptionOrNull()?.toFailureResult()
            ?: IllegalStateException("Linking account failed.").toFailureResult()
    }

    /**
     * Params are the input required for access to verify a subscription.
     * If no [selector] is defined then the most recent Google Play purchase is selected.
     * @param receipt the google play subscription receipt
     * @param planId the google play subscription plan id
     * @param userType user type to link the purchase
     * @param selector a function that selects a subscription from the google play purchases
     */
    data class Params(
        val receipt: Receipt?,
        val planId: String?,
        val autoLink: Boolean,
        val userType: UserType?,
        val filter: (String?, Receipt.Status) -> Boolean,
        val selector : (List<SubscriptionPurchase>) -> SubscriptionPurchase? =
            ::selectLatest
    ) : AccessDelegate.Params {

        companion object {
            fun selectLatest(
                payments: List<SubscriptionPurchase>
            ): SubscriptionPurchase? {
                // Returns null for an empty list.
                return payments.maxByOrNull {
                    it.purchaseTime
                }
            }
        }

    }

}
