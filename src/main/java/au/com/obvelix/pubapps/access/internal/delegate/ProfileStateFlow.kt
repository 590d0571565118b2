/*
 * Maps each upstream triple of purchase result, plan list and download flag to one user-type
 * result for the signed-in profile held in params. An empty plan list gives a basic result with no
 * receipt data. Otherwise the result carries the plans and the purchase result's receipt, which
 * may be null.
 */
package au.com.obvelix.pubapps.access.internal.delegate

import au.com.obvelix.pubapps.account.Account
import au.com.obvelix.pubapps.account.validation.model.PurchaseResult

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import unnamed.UserTypeResult

internal class ProfileStateFlow(
    private val upstream: Flow<Triple<PurchaseResult?, List<SubscriptionPlan>, Boolean>>,
    private val params: UserTypeDelegate.UserTypeParams
) : Flow<UserTypeResult> {

    override suspend fun collect(collector: FlowCollector<UserTypeResult>) {
        upstream.collect { (purchaseResult, plans, downloadEnabled) ->
            val entitlement = purchaseResult?.receipt

            val result: UserTypeResult = if (plans.isEmpty()) {
                // Requires params.state to be a signed-in state; any other state makes the cast
                // throw and ends collection.
                UserTypeResult.Basic((params.state as Account.AccountState.SignedInState).profile, downloadEnabled)
            } else {
                UserTypeResult.WithReceipts(
                    profile = (params.state as Account.AccountState.SignedInState).profile,
                    downloadEnabled = downloadEnabled,
                    entitlement = entitlement,
                    availableSubscriptions = plans,
                )
            }
            collector.emit(result)
        }
    }
}
