/*
 * Takes the first billing fetch emission and returns its product list, or an empty list when any
 * step is null.
 */
package unnamed

import kotlinx.coroutines.flow.firstOrNull

class BillingProductsFetcher(private val viewModel: PremiumPaywallViewModel) {
    suspend operator fun invoke(): List<ProductItem> {
        return viewModel.access.billing.fetchProducts().firstOrNull()?.successData()?.first?.second ?: emptyList<ProductItem>()
    }
}
