/*
 * Turns each upstream pair of subscription plans and download flag into one user-type result,
 * resolved by the delegate's resolveResultFrom with the receipt fixed at construction.
 */
package au.com.obvelix.pubapps.access.internal.delegate

import au.com.obvelix.pubapps.account.validation.model.Receipt

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import unnamed.UserTypeResult

internal class ListEntitlementFlow(
    private val upstream: Flow<Pair<List<SubscriptionPlan>, Boolean>>,
    private val delegate: UserTypeDelegate,
    private val receipt: Receipt?
) : Flow<UserTypeResult> {

    /**
     * Nothing runs until collected, and each collection re-collects the upstream from the start.
     */
    override suspend fun collect(collector: FlowCollector<UserTypeResult>) {
        upstream.collect { (plans, downloadEnabled) ->
            collector.emit(
                UserTypeDelegate.resolveResultFrom(
                    delegate, plans, receipt, downloadEnabled
                )
            )
        }
    }
}
