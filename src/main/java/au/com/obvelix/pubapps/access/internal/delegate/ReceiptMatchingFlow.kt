/*
 * For each upstream pair of plans and download flag, fetches the account profile, picks which
 * receipt to report, and emits a result that the delegate builds for the signed-in profile in
 * params. The profile's receipt replaces the constructor receipt only when the profile status is
 * entitled and both tokens are equal.
 */
package au.com.obvelix.pubapps.access.internal.delegate

import au.com.obvelix.pubapps.account.Account
import au.com.obvelix.pubapps.account.validation.model.Receipt
import au.com.obvelix.pubapps.account.validation.model.entitled

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull

import unnamed.UserTypeResult
import unnamed.getOrNull

internal class ReceiptMatchingFlow(
    private val upstream: Flow<Pair<List<SubscriptionPlan>, Boolean>>,
    private val delegate: UserTypeDelegate,
    private val receipt: Receipt?,
    private val params: UserTypeDelegate.UserTypeParams,
) : Flow<UserTypeResult> {

    override suspend fun collect(collector: FlowCollector<UserTypeResult>) {
        upstream.collect { (plans, downloadEnabled) ->
            val authResult = delegate.account.getProfile(true).firstOrNull()
            val status = authResult?.getOrNull()?.status
            // Tokens are compared as nullable values, so a null receipt and a profile receipt with
            // a null token count as a match.
            val entitlement = if (status != null && status.entitled && receipt?.token == authResult?.getOrNull()?.receipt?.token) {
                authResult?.getOrNull()?.receipt ?: receipt // Prefer the validated receipt when it matches
            } else {
                receipt // Otherwise keep the original receipt
            }

            // The cast throws if params.state is not a signed-in state.
            val profile = (params.state as Account.AccountState.SignedInState).profile
            val result = UserTypeDelegate.buildResultFrom(delegate, plans, profile, entitlement, downloadEnabled)
            collector.emit(result)
        }
    }
}
