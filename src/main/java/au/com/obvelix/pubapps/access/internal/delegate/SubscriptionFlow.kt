/*
 * Adapts a flow of AuthResult values into a flow of triples by wrapping each downstream collector
 * in a new SubscriptionCollector that attaches the fixed purchase result.
 */
package au.com.obvelix.pubapps.access.internal.delegate

import au.com.obvelix.pubapps.account.validation.model.PurchaseResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AuthResult

/**
 * Collects from [source] into [SubscriptionCollector].
 */
internal class SubscriptionFlow(
    val source: Flow<AuthResult<*>>,
    private val purchaseResult: PurchaseResult?,
) : Flow<Triple<PurchaseResult?, List<*>, Boolean>> {

    override suspend fun collect(
        collector: FlowCollector<Triple<PurchaseResult?, List<*>, Boolean>>
    ) {
        // Each collect call collects source again and forwards values as they arrive.
        source.collect(
            collector = SubscriptionCollector(
                collector = collector,
                purchaseResult = purchaseResult,
            )
        )
    }
}
