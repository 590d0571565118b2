/*
 * Turns each product-details result into a Triple of the fixed status, the store-subscription flag
 * and the first list item. That item is null when the result has no value or an empty list.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class SubscriptionInfoCollector(
    private val collector: FlowCollector<Any?>,
    private val status: UserType?,
    private val isStoreSubscribed: Boolean
) : FlowCollector<AuthResult<*>> {
    override suspend fun emit(value: AuthResult<*>) {
        val priceItem = value.valueOrNull() as List<ProductDetailsItem>?
        val justPriceItem = priceItem?.firstOrNull()
        val triple = Triple(status, isStoreSubscribed, justPriceItem)
        collector.emit(triple)
    }
}
