/*
 * Flow that runs a price query for each upstream id list and hands the shared price maps to the
 * query collector, which fills them as results arrive.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PriceQueryFlow(
    private val upstream: Flow<Any?>,
    private val viewModel: PremiumPaywallViewModel,
    private val originalPrices: MutableMap<String, String>,
    private val introductoryPrices: MutableMap<String, String>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(PriceQueryCollector(collector, viewModel, originalPrices, introductoryPrices))
    }
}
