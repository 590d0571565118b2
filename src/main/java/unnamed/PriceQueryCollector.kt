/*
 * For each id list it receives, fetches product details from billing, stores each product's
 * original and introductory formatted prices by product id, and emits the detail list downstream.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull

class PriceQueryCollector(
    private val downstream: FlowCollector<Any?>,
    private val viewModel: PremiumPaywallViewModel,
    private val originalPrices: MutableMap<String, String>,
    private val introductoryPrices: MutableMap<String, String>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val ids = value as List<String>
        val productsResponse = viewModel.access.billing.fetchProductDetails(*ids.toTypedArray())
            .firstOrNull()
        val list = productsResponse?.successData()?.first
        // A later fetch overwrites earlier prices for the same product id.
        list?.forEach { item ->
            originalPrices[item.productId] = item.originalPrice.formattedPrice
            introductoryPrices[item.productId] = item.introductoryPrice.formattedPrice
        }
        // Missing results still send an empty list downstream.
        downstream.emit(list ?: emptyList<ListItem>())
    }
}
