package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Forwards all events from the view model's merged flow into the given collector, suspending until
 * that flow completes.
 */
internal class EmitAllCollector(private val viewModel: PremiumPaywallViewModel) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, accessEntitlement: List<*>) {
        collector.emitAll(viewModel.getMergedEvents())
    }
}
