package au.com.obvelix.pubapps.access.internal.delegate

import au.com.obvelix.pubapps.account.validation.model.PurchaseResult
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AuthResult

/**
 * Emits the [PurchaseResult] in a [Triple] with the list and flag
 * taken from the payload pair of each [AuthResult].
 */
internal class SubscriptionCollector(
    private val collector: FlowCollector<Triple<PurchaseResult?, List<*>, Boolean>>,
    private val purchaseResult: PurchaseResult?,
) : FlowCollector<AuthResult<*>> {

    override suspend fun emit(value: AuthResult<*>) {
        // A missing list becomes empty and a missing flag becomes false, so neither element of the
        // Triple is ever null.
        collector.emit(
            Triple(
                purchaseResult,
                (value.getOrNull() as Pair<*, *>?)?.first as List<*>? ?: emptyList<Unit>(),
                (value.getOrNull() as Pair<*, *>?)?.second as Boolean? ?: false
            )
        )
    }
}
