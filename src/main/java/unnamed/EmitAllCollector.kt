package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class EmitAllCollector(private val viewModel: PaywallViewModel2) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, accessEntitlement: List<*>) {
        // Forwards every merged event; returns only when mergedEvents completes.
        collector.emitAll(viewModel.mergedEvents)
    }
}
