/*
 * Turns the user's observed subscription purchases into a list of price changes and keeps each
 * plan from being reported again too soon. fetchPrices runs four stages in order: it filters
 * purchases by plan id, drops plans that are pending or were shown within expiryMs, looks up the
 * billing product and the validated new price, then splits the result into plan ids and changes.
 * Each returned plan id gets a pending deferred in pendingFetches. onStart completes it with a
 * display time, which is persisted under a per-plan preference key. After ten seconds, or once the
 * time is stored, the entry is removed.
 */
package au.com.obvelix.pubapps.access.internal.delegate

import au.com.obvelix.pubapps.access.PriceChange
import au.com.obvelix.pubapps.account.validation.model.NewPrice
import au.com.obvelix.pubapps.account.validation.model.Receipt
import au.com.obvelix.pubapps.account.validation.model.entitled
import au.com.obvelix.pubapps.core.persistence.datastore.PreferencesStore
import au.com.obvelix.pubapps.core.utils.pipeline.Pipeline
import au.com.obvelix.pubapps.core.utils.pipeline.SequencePipeline
import au.com.obvelix.pubapps.core.utils.pipeline.Stage
import java.text.NumberFormat
import java.util.Currency
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import unnamed.TestAppContextHolder
import unnamed.AuthResult
import unnamed.PreferenceStore
import unnamed.ProductDetailsItem
import unnamed.SubscriptionPurchase

/**
 * Finds subscription purchases whose price is changing and tracks, per plan id,
 * when the price change was last displayed.
 */
internal class PriceChangeAccessDelegate : AccessDelegate() {

    /**
     * Input to checkAccess. price, when set, replaces the billing offer's price as the old price.
     * A null or blank planId keeps every purchase. timestamp and expiryMs decide whether a plan's
     * last display is old enough to report it again.
     */
    data class Params(
        val price: ProductDetailsItem.Price?,
        val planId: String?,
        val timestamp: Long,
        val expiryMs: Long,
    ) : AccessDelegate.Params

    // region PipelineStages

    private class ProductIdsStage(private val context: CoroutineContext) : Stage<Any?, Any?> {
        /**
         * Receives the list of (plan id, PriceChange) pairs made by PriceLookupStage, treating
         * null as empty. It emits a set of non-blank ids, so duplicate ids collapse, paired with
         * every change in its original order.
         */
        override fun process(data: Any?): Flow<Any?> = flow {
            @Suppress("UNCHECKED_CAST")
            val changes = data as List<Pair<String, PriceChange>>? ?: emptyList()
            val productIds = changes.mapNotNull { it.first.takeUnless { id -> id.isBlank() } }.toSet()
            val origin     = changes.map { it.second }
            emit(productIds to origin)
        }.flowOn(context)
    }

    private class TimestampFilterStage(
        private val context: CoroutineContext,
        private val delegate: PriceChangeAccessDelegate,
    ) : Stage<Any?, Any?> {
        override fun process(data: Any?): Flow<Any?> = flow {
            @Suppress("UNCHECKED_CAST")
            val (params, purchases) =
                requireNotNull(data as Pair<Params, List<SubscriptionPurchase>>?)

            // Keeps a purchase only if no fetch is pending for its plan and enough time has passed
            // since its last display. For example, timestamp 100000, last seen 40000 and expiryMs
            // 60000 gives 60000 >= 60000, so the purchase is kept.
            val filtered = purchases.filter { purchase ->
                !delegate.containsPending(purchase.productId) &&
                delegate.isExpired(
                    purchase.productId,
                    params.timestamp,
                    params.expiryMs,
                )
            }
            emit(params to filtered)
        }.flowOn(context)
    }

    private class PriceLookupStage(
        private val context: CoroutineContext,
        private val delegate: PriceChangeAccessDelegate,
    ) : Stage<Any?, Any?> {
        override fun process(data: Any?): Flow<Any?> = flow {
            @Suppress("UNCHECKED_CAST")
            val (params, purchases) =
                requireNotNull(data as Pair<Params, List<SubscriptionPurchase>>?)

            // A purchase is dropped when its first product detail is missing, the receipt has no
            // new price, or the receipt status is not entitled.
            val changed = purchases.mapNotNull { purchase ->
                @Suppress("UNCHECKED_CAST")
                val billingProduct =
                    ((delegate.billing.getProductDetailsFlow(purchase.productId)
                        .firstOrNull() as AuthResult<*>?)?.valueOrNull() as List<ProductDetailsItem>?)
                        ?.firstOrNull()

                @Suppress("UNCHECKED_CAST")
                val newPrice =
                    (delegate.account.validateReceipt(
                        Receipt(
                            planId = purchase.productId,
                            token  = purchase.purchaseToken,
                        ),
                    ).firstOrNull()
                        ?.valueOrNull() as Pair<Receipt.Status, NewPrice?>?)
                        ?.let { result -> result.second?.takeIf { result.first.entitled } }

                if (billingProduct == null || newPrice == null) return@mapNotNull null

                // Falls back to the last pricing phase of the first offer, which may itself be
                // absent and leave oldPrice null.
                val oldPrice   = params.price ?: billingProduct.offers.firstOrNull()?.pricingPhases?.lastOrNull()
                    ?.let { ProductDetailsItem.Price(it.formattedPrice, it.priceAmountMicros, it.priceCurrencyCode) }
                val effectiveNewPrice = delegate.convertPriceOf(newPrice)
                // oldPrice becomes null when the amount in micros and the currency both match. A
                // null oldPrice is also kept, since isSamePrice returns false for null.
                val diff       = oldPrice.takeIf { !delegate.isSamePrice(effectiveNewPrice, it) }

                purchase.productId to PriceChange(
                    title          = billingProduct.title,
                    oldPrice       = diff,
                    newPrice       = effectiveNewPrice,
                    effectiveDate  = newPrice.effectiveDate,
                    purchasePlanId = purchase.productId,
                )
            }

            emit(changed)
        }.flowOn(context)
    }

    // endregion PipelineStages

    private class FilteredPriceFlow(
        private val flow:   Flow<Any?>,
        private val params: Params,
    ) : Flow<Any?> {
        override suspend fun collect(collector: FlowCollector<Any?>) {
            flow.collect(FilteredPriceCollector(collector, params))
        }
    }

    private class FilteredPriceCollector(
        private val collector: FlowCollector<Any?>,
        private val params: Params,
    ) : FlowCollector<Any?> {
        /**
         * A value that does not unwrap to a Pair with a purchase list yields an empty list rather
         * than an error. Plan ids are compared ignoring case.
         */
        override suspend fun emit(value: Any?) {
            @Suppress("UNCHECKED_CAST")
            val pair = (value as AuthResult<*>).valueOrNull() as Pair<*, List<SubscriptionPurchase>?>?
            val purchases = pair?.second?.let { purchases ->
                purchases.filter { purchase ->
                    val planId = params.planId
                    planId == null || planId.isBlank() ||
                        purchase.productId.equals(params.planId, true)
                }
            } ?: emptyList()

            // Pairs Params with the purchases because TimestampFilterStage and PriceLookupStage
            // both destructure this shape.
            collector.emit(params to purchases)
        }
    }

    companion object {

        /**
         * Preference keys are the plan id followed by SUFFIX_TIMESTAMP. FETCH_TIMEOUT_MS caps how
         * long a plan stays pending.
         */
        private const val PREFERENCE_NAME    = "store_access"
        private const val SUFFIX_TIMESTAMP   = "_price_change_display_timestamp"
        private const val FETCH_TIMEOUT_MS   = 10_000L
    }

    /** Lazily opens the [PreferencesStore] backing price-change timestamps. */
    private val preferencesLazy: Lazy<PreferencesStore?> = lazy {
        // With no app context there is no store. isExpired then treats the last display time as 0,
        // and timestamps are not saved.
        TestAppContextHolder.getAppContext()?.let { PreferenceStore.create(it, PREFERENCE_NAME) }
    }

    /** Per-planId deferred completed by [onStart] once a timestamp is known. */
    @Volatile
    private var pendingFetches: ConcurrentHashMap<String, CompletableDeferred<Long>> =
        ConcurrentHashMap()

    /**
     * Combines the units and nanos strings into micros and a formatted amount. For example, units
     * "4" and nanos "990000000" give 4_990_000 micros and 4.99 formatted in the default locale
     * with the given currency. Unparseable units or nanos count as 0. A blank currency or one
     * Currency rejects falls back to the default price.
     */
    fun convertPriceOf(price: NewPrice): ProductDetailsItem.Price {
        val currencyCode = price.currencyCode?.takeUnless { it.isBlank() }
        return runCatching {
            currencyCode?.let {
                val units = price.units?.toLongOrNull() ?: 0L
                val nanos = price.nanos?.toLongOrNull() ?: 0L
                val amountMicros = units * 1_000_000 + nanos / 1_000

                val currency = Currency.getInstance(it)
                val formatter = NumberFormat.getCurrencyInstance()
                formatter.currency = currency

                val formattedPrice =
                    formatter.format(units + nanos / 1_000_000_000.0)

                ProductDetailsItem.Price(
                    formatted = formattedPrice,
                    amountMicros = amountMicros,
                    currencyCode = it,
                )
            }
        }.getOrNull() ?: ProductDetailsItem.Price.getDefault()
    }

    /**
     * Expects lifecycle to be a Pair of plan id and display time. A blank id or a non-positive
     * time is ignored.
     */
    override fun onStart(
        scope:  CoroutineScope?,
        lifecycle: Any?,
    ) {
        @Suppress("UNCHECKED_CAST")
        val result = lifecycle as Pair<String?, Long>?
        val purchasePlanId = result?.first?.takeUnless { it.isBlank() }
        val displayTime    = result?.second?.takeIf { it > 0L }

        if (purchasePlanId != null && displayTime != null) {
            // Completing the deferred lets awaitAndCleanUp store the time and clear the pending
            // entry. The launch below also writes the time directly, so the value may be put
            // twice.
            pendingFetches[purchasePlanId]?.takeIf { !it.isCompleted }?.complete(displayTime)
            scope?.launch {
                getPreferences()?.put(priceChangeKey(purchasePlanId), displayTime)
            }
        }
    }

    /**
     * Any params that is not a PriceChangeAccessDelegate.Params fails the cast.
     */
    override suspend fun checkAccess(
        scope:      CoroutineScope?,
        dispatcher: CoroutineDispatcher,
        params:     AccessDelegate.Params,
    ): AuthResult<*> = fetchPrices(scope, dispatcher, params as Params)

    // region AccessDelegate internals

    private fun getPreferences(): PreferencesStore? = preferencesLazy.value

    private fun priceChangeKey(purchasePlanId: String): String =
        "$purchasePlanId$SUFFIX_TIMESTAMP"

    private fun containsPending(purchasePlanId: String): Boolean =
        pendingFetches.containsKey(purchasePlanId)

    private suspend fun isExpired(
        purchasePlanId:     String,
        currentTimestampMs: Long,
        expiryMs:           Long,
    ): Boolean {
        // Without a store the last display counts as 0, so the plan is expired whenever
        // currentTimestampMs >= expiryMs.
        val store          = getPreferences() ?: return (currentTimestampMs - 0L) >= expiryMs
        val lastTimeSeenMs = store.get(priceChangeKey(purchasePlanId), Long::class.javaObjectType) ?: 0L
        return (currentTimestampMs - lastTimeSeenMs) >= expiryMs
    }

    private suspend fun fetchPrices(
        scope:      CoroutineScope?,
        dispatcher: CoroutineDispatcher,
        params:     Params,
    ): AuthResult<*> {
        // The class pairs declared for each stage must chain: Params to Pair, Pair to Pair, Pair
        // to List, then List to Pair, matching what each stage casts its input to.
        val pipeline = SequencePipeline(
            Params::class.java,
            Pair::class.java,
        ).apply {
            addStage(
                object : Stage<Any?, Any?> {
                    override fun process(data: Any?): Flow<Any?> =
                        FilteredPriceFlow(billing.observePurchases(null), requireNotNull(data as Params?))
                },
                Pipeline.Data.Default,
                Params::class.java,
                Pair::class.java,
            )
            addStage(
                TimestampFilterStage(EmptyCoroutineContext, this@PriceChangeAccessDelegate),
                Pipeline.Data.Default,
                Pair::class.java,
                Pair::class.java,
            )
            addStage(
                PriceLookupStage(EmptyCoroutineContext, this@PriceChangeAccessDelegate),
                Pipeline.Data.Default,
                Pair::class.java,
                List::class.java,
            )
            addStage(
                ProductIdsStage(EmptyCoroutineContext),
                Pipeline.Data.Default,
                List::class.java,
                Pair::class.java,
            )
        }

        // Only the first emission of the pipeline is used. No emission gives empty ids and
        // changes.
        val (pendingIds, result) =
            pipeline.execute(params).firstOrNull()?.let {
                @Suppress("UNCHECKED_CAST")
                it as Pair<Set<String>, List<PriceChange>>
            } ?: (emptySet<String>() to emptyList())

        // computeIfAbsent keeps an existing deferred, so a plan gets at most one waiter. While the
        // entry exists, TimestampFilterStage excludes that plan. Without a scope nothing is
        // registered and plans are never held back as pending.
        scope?.let { launchScope ->
            pendingIds.forEach { id ->
                pendingFetches.computeIfAbsent(id) {
                    val deferred = CompletableDeferred<Long>()
                    launchScope.launch {
                        awaitAndCleanUp(dispatcher, id, deferred)
                    }
                    deferred
                }
            }
        }

        return AuthResult.Success(result)
    }

    /**
     * A null current price never counts as the same price.
     */
    private fun isSamePrice(
        old:     ProductDetailsItem.Price,
        current: ProductDetailsItem.Price?,
    ): Boolean = current?.let { old.amountMicros == it.amountMicros && old.currencyCode == it.currencyCode } ?: false

    /** Waits for the display timestamp, stores it, then drops the pending entry for the plan. */
    private suspend fun awaitAndCleanUp(
        dispatcher:         CoroutineDispatcher,
        purchasePlanId:     String,
        fetchDeferred: Deferred<Long>,
    ) {
        // Null on timeout, in which case nothing is stored but the pending entry is still cleared
        // below.
        val timestampMs = withTimeoutOrNull(FETCH_TIMEOUT_MS.milliseconds) { fetchDeferred.await() }
        try {
            timestampMs?.let {
                withContext(dispatcher) {
                    getPreferences()?.put(
                        priceChangeKey(purchasePlanId),
                        timestampMs,
                    )
                }
            }
        } finally {
            // Removes the entry only while the map still holds this exact deferred, so a different
            // deferred registered under the same plan id is left in place.
            pendingFetches[purchasePlanId].takeIf { it == fetchDeferred }?.let {
                pendingFetches.remove(purchasePlanId)
            }
        }
    }

    // endregion AccessDelegate internals
}
