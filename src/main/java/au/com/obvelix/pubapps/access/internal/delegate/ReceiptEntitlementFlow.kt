/*
 * Emits one user-type result per upstream pair of plans and download flag, each resolved by the
 * delegate's resolveResultFrom with the receipt fixed at construction.
 */
package au.com.obvelix.pubapps.access.internal.delegate

import au.com.obvelix.pubapps.account.validation.model.Receipt

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import unnamed.UserTypeResult

internal class ReceiptEntitlementFlow(
    private val upstream: Flow<Pair<List<SubscriptionPlan>, Boolean>>,
    private val delegate: UserTypeDelegate,
    private val receipt: Receipt?
) : Flow<UserTypeResult> {

    override suspend fun collect(collector: FlowCollector<UserTypeResult>) {
        // Suspends until the upstream completes, emitting in upstream order.
        upstream.collect { (plans, downloadEnabled) ->
            collector.emit(UserTypeDelegate.resolveResultFrom(delegate, plans, receipt, downloadEnabled))
        }
    }
}
