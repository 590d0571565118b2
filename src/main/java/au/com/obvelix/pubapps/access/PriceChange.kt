package au.com.obvelix.pubapps.access

import java.time.LocalDateTime
import unnamed.ProductDetailsItem

/**
 * A subscription whose price is changing, as queryPrice finds it: the product's title, the price
 * paid now (null when it equals the new one), the new price, when it takes effect and the plan id.
 */
data class PriceChange(
    val title: String,
    val oldPrice: ProductDetailsItem.Price?,
    val newPrice: ProductDetailsItem.Price,
    val effectiveDate: LocalDateTime?,
    val purchasePlanId: String,
)
