package au.com.obvelix.pubapps.access.internal.delegate

import au.com.obvelix.pubapps.account.validation.model.PurchaseResult
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ak3
import unnamed.zj3

/**
 * Emits the [PurchaseResult] in a [Triple] with the list and flag
 * taken from the payload pair of each [zj3].
 */
internal class SubscriptionCollector(
    private val collector: FlowCollector<Triple<PurchaseResult?, List<*>, Boolean>>,
    private val purchaseResult: PurchaseResult?,
) : FlowCollector<zj3> {

    override suspend fun emit(value: zj3) {
        // A missing list becomes empty and a missing flag becomes false, so neither element of the
        // Triple is ever null.
        collector.emit(
            Triple(
                purchaseResult,
                (ak3.g(value) as Pair<*, *>?)?.first as List<*>? ?: emptyList<Unit>(),
                (ak3.g(value) as Pair<*, *>?)?.second as Boolean? ?: false
            )
        )
    }
}
