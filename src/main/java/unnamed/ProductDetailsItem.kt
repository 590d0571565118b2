package unnamed

/**
 * A store product as Billing reports it: its ids and texts, and the subscription offers with their
 * pricing phases.
 */
data class ProductDetailsItem(
    val productId: String,
    val name: String,
    val title: String,
    val description: String,
    val productType: String,
    val offers: List<Offer>,
) {
    data class Offer(
        val offerId: String,
        val basePlanId: String,
        val pricingPhases: List<PricingPhase>,
    )

    data class PricingPhase(
        val formattedPrice: String,
        val priceAmountMicros: Long,
        val priceCurrencyCode: String,
        val billingCycleCount: Int,
    )

    data class Price(
        val formatted: String,
        val amountMicros: Long,
        val currencyCode: String,
    ) {
        companion object {
            /** No known price: nothing to show and no amount. */
            fun getDefault(): Price = Price(formatted = "", amountMicros = 0L, currencyCode = "")
        }
    }
}
