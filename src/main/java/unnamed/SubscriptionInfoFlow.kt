/*
 * On each collection, runs the product-details flow through a SubscriptionInfoCollector, so each
 * upstream result reaches the collector as a Triple.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubscriptionInfoFlow(
    private val flow: Flow<AuthResult<*>>,
    private val status: UserType?,
    private val isStoreSubscribed: Boolean
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(SubscriptionInfoCollector(collector, status, isStoreSubscribed))
    }
}
