/*
 * Adapts ApiResponse streams into the typed emissions of the price-change pipeline stages. Each
 * adapter collects its source, unwraps the data with dataOrNull and casts it to the expected
 * shape; a wrong shape throws ClassCastException. ProductFilterFlow and PurchasePriceFlow emit one
 * value, possibly null, for each response, while SubscriptionMatchFlow skips responses that carry
 * no price info.
 */
package au.com.obvelix.pubapps.access.internal.delegate

import au.com.obvelix.pubapps.account.validation.model.NewPrice
import au.com.obvelix.pubapps.account.validation.model.Receipt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ApiResponse
import unnamed.PriceInfo
import unnamed.SubscriptionPlan
import unnamed.dataOrNull

/**
 * It emits null when a response has no data, the purchase is not entitled, or no new price is
 * present.
 */
internal class PurchasePriceFlow(
    private val source: Flow<*>,
    private val priceInfo: PriceInfo
) : Flow<Pair<PriceInfo, NewPrice>?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Pair<PriceInfo, NewPrice>?>) {
        // The new price is only passed on while the purchase is entitled
        source.collect { response ->
            val status = (response as ApiResponse<*>).dataOrNull() as Pair<Receipt.Status, NewPrice?>?
            val result = status?.second?.takeIf { status.first.entitled }?.let { priceInfo to it }
            collector.emit(result)
        }
    }
}

internal class ProductFilterFlow(
    private val source: Flow<*>,
    private val params: PriceChangeDelegate.PriceChangeParams,
    private val planId: String?
) : Flow<SubscriptionPlan?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<SubscriptionPlan?>) {
        // The data is expected to be a Pair whose second item is the plan list. A null or blank
        // planId keeps every plan; otherwise ids match ignoring case. It emits null when there is
        // no data or the selector picks nothing.
        source.collect { response ->
            val products = ((response as ApiResponse<*>).dataOrNull() as Pair<*, *>?)?.second as List<SubscriptionPlan>?
            val plan = products?.filter { product ->
                planId.isNullOrBlank() || product.planId.equals(planId, ignoreCase = true)
            }?.let { params.selector(it) }
            collector.emit(plan)
        }
    }
}

internal class SubscriptionMatchFlow(
    private val source: Flow<*>,
    private val plan: SubscriptionPlan
) : Flow<Pair<PriceInfo, SubscriptionPlan>> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Pair<PriceInfo, SubscriptionPlan>>) {
        // A missing or empty list emits nothing for that response. Otherwise the first PriceInfo
        // is paired with the plan.
        source.collect { response ->
            val result = ((response as ApiResponse<*>).dataOrNull() as List<PriceInfo>?)
                ?.firstOrNull()
                ?.let { it to plan }
                ?: return@collect
            collector.emit(result)
        }
    }
}
