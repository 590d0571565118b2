/*
 * Verifies a purchase receipt against the account and, when the account is signed in and
 * auto-linking is on, links the purchase to it. checkAccess forwards to verifyAndLink, which picks
 * a receipt, submits it, and then branches on the returned entitlement and the account's current
 * state. Background entitlement refreshes go through launchReceiptFetch on the caller's scope and
 * dispatcher, so they only start when a scope is given. Errors from the account calls are returned
 * as failure results.
 */
package au.com.obvelix.pubapps.access.internal.delegate

import au.com.obvelix.pubapps.account.Account
import au.com.obvelix.pubapps.account.validation.model.Receipt
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import unnamed.ApiResponse
import unnamed.Logger2
import unnamed.PlanInfo
import unnamed.PlanInfoMapper
import unnamed.ProfileOptionalMapper
import unnamed.PurchaseState
import unnamed.PurchaseStatusSupplier

class PurchaseLinkDelegate : AccessDelegate() {
    suspend fun verifyAndLink(
        scope: CoroutineScope?,
        dispatcher: CoroutineDispatcher,
        params: LinkParams
    ): ApiResponse<Pair<PlanInfo?, Receipt.Status?>> {
        var receipt = params.receipt

        if (receipt == null) {
            val userType = params.userType

            // Receipt sources are tried in order: the plan held by a subscribed state, then the
            // first subscription the account reports if its status passes params.filter, then the
            // fetched payment with the latest expiry.
            receipt = (userType as? PurchaseState.SubscribedState)?.planInfo
                ?: account.getSubscriptions(true).firstOrNull()?.let(ProfileOptionalMapper::dataOf)
                    ?.takeIf { it.status.let(params.filter) }?.purchase?.let { PlanInfoMapper.fromPurchase(it) }
                ?: fetchPayments(billing, params.planId)
                    ?.maxByOrNull { it.expiry }?.let { PlanInfoMapper.fromRequest(it) }
        }

        if (receipt == null) {
            Logger2.log("Access: No successful purchase found, nothing to verify.")
            // With no receipt from any source, an empty pair is returned and the account is never
            // asked to verify anything.
            return ProfileOptionalMapper.wrapFlag(null to null, true)
        }

        val purchase = Receipt(productId = receipt.productId, token = receipt.purchaseToken)
        val response = account.submitReceipt(purchase = purchase).firstOrNull()
        if (response is ApiResponse.Success) {
            val status = ProfileOptionalMapper.dataOf(response)?.status
            val syncState = account.state.firstOrNull()
            when {
                // A null status counts as not entitled, so a missing status also takes this
                // branch.
                status?.entitled != true -> {
                    if (params.userType == null || params.userType is PurchaseState.SubscribedState) {
                        when {
                            // When the account is not signed in, a revoke is emitted only if a
                            // user type was given; with a null user type nothing happens.
                            syncState !is Account.AccountState.SignedIn -> {
                                if (params.userType != null) {
                                    emitRevoke(PurchaseStatusSupplier(status))
                                }
                            }
                            // User is signed in, let's sync.
                            scope != null -> launchReceiptFetch(scope, dispatcher)
                        }
                    }
                    return ProfileOptionalMapper.wrap(receipt to status)
                }
                // This branch is reached only when the status is entitled. Linking needs both
                // autoLink and a signed-in account; otherwise the receipt is returned unlinked.
                !params.autoLink || syncState !is Account.AccountState.SignedIn -> {
                    if (params.userType is PurchaseState.Unsubscribed && scope != null) {
                        // Only an unsubscribed user triggers a refresh here, and the refresh is
                        // narrowed to this receipt's product id.
                        launchReceiptFetch(scope, dispatcher, receipt = receipt)
                    }

                    return ProfileOptionalMapper.wrap(receipt to status)
                }
            }

            // Only the first emission of the link flow is used. A missing or non-success result
            // becomes a failure, with a generic error when the result carries none.
            val result = linkPurchase(account, scope, dispatcher, purchase).firstOrNull()
            return result?.takeIf { it is ApiResponse.Success }
                ?.let { ProfileOptionalMapper.wrap(receipt to status) }
                ?: result?.let(ProfileOptionalMapper::errorOf)?.toFailureResult()
                ?: IllegalStateException("Linking account failed.").toFailureResult()
        }

        // A null response and a non-success response both end here as failures.
        return response?.let(ProfileOptionalMapper::errorOf)?.toFailureResult()
            ?: IllegalStateException("Verify receipt failed.").toFailureResult()
    }

    /**
     * Params must be a LinkParams; any other Params fails the cast with a ClassCastException.
     */
    override suspend fun checkAccess(
        scope: CoroutineScope?,
        dispatcher: CoroutineDispatcher,
        params: Params
    ) = verifyAndLink(scope, dispatcher, params as LinkParams)

    data class LinkParams(
        val receipt: PlanInfo?,
        val planId: String?,
        val autoLink: Boolean,
        val userType: PurchaseState?,
        val filter: (Receipt.Status) -> Boolean
    ) : Params {
        // The filter prints as the lambda's default string, not its logic.
        override fun toString() =
            "Params(receipt=$receipt, planId=$planId, autoLink=$autoLink, userType=$userType, filter=$filter)"
    }

    /**
     * Fetches the entitlements in the background,
     * passing the receipt's product id when given.
     */
    private fun launchReceiptFetch(
        scope: CoroutineScope,
        dispatcher: CoroutineDispatcher,
        receipt: PlanInfo? = null
    ) {
        // The entitlement flow's value is discarded, so the call is made only for its effect.
        scope.launch(dispatcher) {
            account.getEntitlements(clazz, false, true, receipt?.productId?.let(::listOf))
                .firstOrNull()
        }
    }

    companion object {
        @JvmStatic
        fun isUnentitled(status: Receipt.Status?) = status.hasNoEntitlement()

        /**
         * This is true only for a non-null status whose entitled is false. For example,
         * isUnentitled(null) is false, and a status with a null entitled also gives false.
         */
        private fun Receipt.Status?.hasNoEntitlement() =
            takeIf { it?.entitled == false } != null
    }
}
