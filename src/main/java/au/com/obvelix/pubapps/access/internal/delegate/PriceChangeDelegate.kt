/*
 * Decides whether a subscription price change is due to be looked up and, if so, finds it through
 * a four-stage flow pipeline: plans, then the selected plan's price info, then the new price while
 * the purchase is entitled, then a PriceChanges value. The gate is a display timestamp kept in a
 * preferences store. A lookup runs only when params.timestamp minus the stored value is at least
 * expiryMs. After a lookup that returned data, a CompletableDeferred waits up to 10 s for
 * saveDisplayTimestamp or onStart to supply the timestamp, then stores it. While that wait is
 * open, further loads return an empty success.
 */
package au.com.obvelix.pubapps.access.internal.delegate

import au.com.obvelix.pubapps.account.validation.model.NewPrice
import au.com.obvelix.pubapps.account.validation.model.Receipt
import au.com.obvelix.pubapps.core.persistence.datastore.PreferencesStore
import au.com.obvelix.pubapps.core.utils.pipeline.SequencePipeline
import au.com.obvelix.pubapps.core.utils.pipeline.Pipeline
import java.text.NumberFormat
import java.util.Currency
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.ApiResponse
import unnamed.PreferenceStore
import unnamed.PriceChanges
import unnamed.PriceInfo
import unnamed.SubscriptionPlan
import unnamed.appContext
import unnamed.dataOrNull
import unnamed.toSuccess

/**
 * Checks whether there's an upcoming price change on a subscription
 *
 * A check only runs once the given expiry has passed since the last stored display
 * timestamp. After a check that returned data, the display timestamp passed to
 * [saveDisplayTimestamp] is awaited for up to 10 seconds and then persisted.
 */
internal class PriceChangeDelegate : AccessDelegate() {

    /**
     * Equality and hash cover all five fields, including the selector function object, so params
     * built with separately created selectors are unequal unless those function objects compare
     * equal.
     */
    class PriceChangeParams(
        val price: PriceInfo.PriceData?,
        val planId: String?,
        val timestamp: Long,
        val expiryMs: Long,
        val selector: (List<SubscriptionPlan>) -> SubscriptionPlan?
    ) : AccessDelegate.Params {
        /**
         * Fields are combined in the same order as equals, with the usual 31 multiplier; a null
         * price or planId contributes 0.
         */
        override fun hashCode(): Int {
            var result = price.hashCode()
            result = 31 * result + planId.hashCode()
            result = 31 * result + timestamp.hashCode()
            result = 31 * result + expiryMs.hashCode()
            result = 31 * result + selector.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PriceChangeParams) return false
            if (price != other.price) return false
            if (planId != other.planId) return false
            if (timestamp != other.timestamp) return false
            if (expiryMs != other.expiryMs) return false
            if (selector != other.selector) return false
            return true
        }

        override fun toString(): String {
            return "Params(price=$price, planId=$planId, timestamp=$timestamp, expiryMs=$expiryMs, selector=$selector)"
        }
    }

    /**
     * The store is created on first use and is null when appContext is unavailable; reads then
     * fall back to 0 and writes are skipped.
     */
    private val preferencesStore by lazy(::openPreferencesStore)

    /**
     * Example: stored 1_000, timestamp 5_000, expiryMs 3_000 gives 4_000 >= 3_000, so the check is
     * expired. With nothing stored the baseline is 0, so any timestamp >= expiryMs passes.
     */
    private suspend fun isExpired(timestamp: Long, expiryMs: Long): Boolean =
        timestamp - (preferencesStore?.get(KEY_PRICE_CHANGE_TIMESTAMP, Long::class.java) ?: 0L) >= expiryMs

    /**
     * It is written by fetchIfExpired, completed by saveDisplayTimestamp, and cleared by the
     * waiting coroutine. Volatile keeps these coroutines seeing the same reference.
     */
    @Volatile
    private var pendingFetch: CompletableDeferred<Long>? = null

    /**
     * Loads the price change for the plan of [params], once the expiry has passed
     */
    suspend fun loadPriceChange(
        scope: CoroutineScope,
        dispatcher: CoroutineDispatcher,
        params: PriceChangeParams
    ): ApiResponse<*> {
        val timestamp = params.timestamp
        val expiryMs = params.expiryMs
        // The lambda runs only when fetchIfExpired lets it through; otherwise the caller gets
        // Success(null).
        return fetchIfExpired(scope, dispatcher, timestamp, expiryMs) {
            // Plans -> matching plan -> its price info -> new price while entitled -> price changes
            val pipeline = SequencePipeline(String::class.java, PriceChanges::class.java)
            // Stage one turns the planId fed in by toFlow into the plan chosen by params.selector.
            pipeline.add(
                { planId: String? -> buildPlanFlow(params, planId) },
                Pipeline.Data.Manual,
                String::class.java,
                SubscriptionPlan::class.java
            )
            pipeline.add(
                { plan: SubscriptionPlan? -> buildSubscriptionFlow(plan) },
                Pipeline.Data.Manual,
                SubscriptionPlan::class.java,
                Pair::class.java
            )
            pipeline.add(
                { pair: Pair<*, *>? -> buildEntitlementFlow(pair) },
                Pipeline.Data.Manual,
                Pair::class.java,
                Pair::class.java
            )
            // Only the first emission of the final stage is used. A null PriceChanges, or a flow
            // that ends without emitting, becomes Success(null).
            pipeline.add(
                { pair: Pair<*, *>? -> buildPriceFlow(params, pair) },
                Pipeline.Data.Manual,
                Pair::class.java,
                PriceChanges::class.java
            )
            (pipeline.toFlow(params.planId).firstOrNull() as PriceChanges?)?.toSuccess() ?: ApiResponse.Success(null)
        }
    }

    /**
     * Any other Params type fails the cast with ClassCastException.
     */
    override suspend fun checkAccess(
        scope: CoroutineScope,
        dispatcher: CoroutineDispatcher,
        params: AccessDelegate.Params
    ): ApiResponse<*> = loadPriceChange(scope, dispatcher, params as PriceChangeParams)

    /**
     * The param must be a Long or null; anything else throws ClassCastException.
     */
    override fun onStart(scope: CoroutineScope, param: Any?) = saveDisplayTimestamp(scope, param as Long?)

    /**
     * Hands the display timestamp to a pending fetch, or otherwise persists it
     * in [scope] when one is given.
     */
    fun saveDisplayTimestamp(scope: CoroutineScope?, timestamp: Long?) {
        if (timestamp == null) return
        val current = pendingFetch
        // If a lookup is waiting, the timestamp completes it and fetchAndSaveTimestamp stores it.
        // Otherwise it is stored directly. With no scope it is dropped.
        if (current != null && !current.isCompleted) {
            current.complete(timestamp)
        } else {
            scope?.launch {
                preferencesStore?.put(KEY_PRICE_CHANGE_TIMESTAMP, timestamp)
            }
        }
    }

    /**
     * fetch is never called when a wait is still open or the expiry has not passed; both cases
     * return Success(null).
     */
    private suspend fun fetchIfExpired(
        coroutineScope: CoroutineScope?,
        coroutineDispatcher: CoroutineDispatcher,
        timestamp: Long,
        expiry: Long,
        fetch: suspend () -> ApiResponse<*>
    ): ApiResponse<*> {
        // If a fetch is already in progress, don't start another
        if (pendingFetch?.isCompleted == false) {
            return ApiResponse.Success(null)
        }
        // Fetch only once the expiry has passed since the last stored display timestamp
        if (!isExpired(timestamp, expiry)) {
            return ApiResponse.Success(null)
        }
        // The result is returned unchanged. With a null scope no deferred is created, so this path
        // never stores a timestamp.
        val result = fetch()
        // Wait for the display timestamp only after a call that returned data
        if (result.dataOrNull() != null && coroutineScope != null) {
            val future = CompletableDeferred<Long>()
            // The new deferred replaces any completed one left from an earlier lookup.
            pendingFetch = future
            coroutineScope.launch { fetchAndSaveTimestamp(coroutineDispatcher, future) }
        }
        return result
    }

    /**
     * If no timestamp arrives within 10_000 ms, withTimeoutOrNull yields null and nothing is
     * stored. The finally block clears pendingFetch on completion, timeout or cancellation alike.
     */
    private suspend fun fetchAndSaveTimestamp(dispatcher: CoroutineDispatcher, deferred: CompletableDeferred<Long>) {
        withTimeoutOrNull(10_000L) {
            try {
                deferred.await()
            } finally {
                // Clear the pending fetch unless it has been replaced by another one
                if (pendingFetch === deferred) {
                    pendingFetch = null
                }
            }
        }?.let { timestamp ->
            withContext(dispatcher) {
                // The write runs on the dispatcher the caller passed to loadPriceChange.
                preferencesStore?.put(KEY_PRICE_CHANGE_TIMESTAMP, timestamp)
            }
        }
    }

    /**
     * The store is opened under the name "store_access" from the global appContext.
     */
    private fun openPreferencesStore(): PreferencesStore? =
        appContext?.let { PreferenceStore.create(it, "store_access") }

    private fun buildPlanFlow(params: PriceChangeParams, planId: String?): Flow<*> {
        val planFlow = products.observePlans()
        return ProductFilterFlow(planFlow, params, planId)
    }

    /**
     * A null plan becomes a single null emission, so the later stages also emit null instead of
     * querying.
     */
    private fun buildSubscriptionFlow(plan: SubscriptionPlan?): Flow<*> = when (plan) {
        null -> flowOf(null)
        else -> {
            val subscriptionFlow = products.observePriceInfo(plan.planId)
            SubscriptionMatchFlow(subscriptionFlow, plan)
        }
    }

    /**
     * The pair comes from SubscriptionMatchFlow: first is the PriceInfo, second the plan. The
     * purchase is looked up by the plan's id and purchase token.
     */
    private fun buildEntitlementFlow(pair: Pair<*, *>?): Flow<*> {
        val priceInfo = pair?.first as PriceInfo?
        val plan = pair?.second as SubscriptionPlan?
        return if (priceInfo != null && plan != null) {
            val purchaseFlow = getAccount().observePurchase(Receipt(plan.planId, plan.purchaseToken))
            PurchasePriceFlow(purchaseFlow, priceInfo)
        } else {
            flowOf(null)
        }
    }

    /**
     * Here the pair is (PriceInfo, NewPrice) from PurchasePriceFlow. The current price is
     * params.price when given, else the product's own price.
     */
    private fun buildPriceFlow(params: PriceChangeParams, pair: Pair<*, *>?): Flow<PriceChanges?> {
        val priceChanges = pair?.let {
            val next = params.price ?: (it.first as PriceInfo).price
            val replacementPrice = (it.second as NewPrice).formatPrice()
            val sku = (it.first as PriceInfo).productId
            // The previous price is only reported when it differs from the new one
            val prev = next.takeUnless { replacementPrice.isSamePrice(next) }
            // The NewPrice effective date becomes the timestamp of the reported change.
            val timestamp = (it.second as NewPrice).effectiveDate
            PriceChanges(sku, prev, replacementPrice, timestamp)
        }
        return flowOf(priceChanges)
    }

    private companion object {

        private const val KEY_PRICE_CHANGE_TIMESTAMP = "price_change_display_timestamp"
    }
}

/**
 * Returns a [PriceInfo.PriceData] struct that consists formatted and raw pricing data,
 * or an empty one when the currency is missing or the price can't be formatted
 */
private fun NewPrice.formatPrice(): PriceInfo.PriceData {
    // Currency.getInstance throws for an unknown code, and runCatching turns that into an empty
    // PriceData.
    return runCatching {
        val currencyCode = currencyCode?.takeUnless { it.isBlank() } ?: return PriceInfo.PriceData.empty()
        val units = units?.toLongOrNull() ?: 0L
        val nanos = nanos?.toLongOrNull() ?: 0L
        // Scale will be 6 digits
        val rawPrice = units * 1000_000 + nanos / 1_000
        val currency = Currency.getInstance(currencyCode)
        // The formatter uses the default locale's currency pattern with the currency replaced by
        // the one parsed above.
        val formatter = NumberFormat.getCurrencyInstance()
        formatter.currency = currency
        val value = units.toDouble() + nanos / 1_000_000_000.toDouble()
        PriceInfo.PriceData(
            formatter.format(value),
            rawPrice,
            currencyCode,
        )
    }.getOrElse { PriceInfo.PriceData.empty() }
}

/**
 * Only raw amount and currency code are compared, not the formatted text; a null other is never
 * the same.
 */
private fun PriceInfo.PriceData.isSamePrice(other: PriceInfo.PriceData?): Boolean =
    other?.let { rawPrice == it.rawPrice && currencyCode == it.currencyCode } ?: false
