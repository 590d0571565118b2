/*
 * Loads product price items by mapping non-null package lists to product ids and querying prices
 * for them, filling both price maps along the way.
 */
package unnamed

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull

class PriceLoader(
    private val viewModel: PremiumPaywallViewModel,
    private val originalPrices: MutableMap<String, String>,
    private val introductoryPrices: MutableMap<String, String>
) {
    /**
     * Only the first query result is taken; if there is none, the result is an empty list.
     */
    suspend operator fun invoke(): List<ListItem> {
        return PriceQueryFlow(
            ProductIdMapFlow(viewModel.packagesState.filterNotNull()).filterNotNull(),
            viewModel,
            originalPrices,
            introductoryPrices
        ).firstOrNull() as List<ListItem>? ?: emptyList()
    }
}
