/*
 * Wraps the Play Billing client as a process-wide Billing singleton that exposes subscription
 * queries, purchase launches and acknowledgements as one-shot flows. Public operations go through
 * runFlow and runWhenReady. These first check subscription support, then run at once on a
 * connected client, or start a connection and suspend on a CompletableDeferred that
 * onBillingSetupFinished completes. Purchase updates from the client are mapped to AuthResult,
 * broadcast on events, and offered to the resumed activity if it implements Billing.Callback. A
 * result nobody accepted is kept in pendingResult and offered again on the next onActivityResumed.
 * getPlanFlow chains four pipeline stages that turn a plan id into a launched purchase screen.
 */
package unnamed

import android.app.Activity
import au.com.obvelix.pubapps.core.billing.Billing
import au.com.obvelix.pubapps.core.utils.app.lifecycle.ActivityLifecycleObserver
import au.com.obvelix.pubapps.core.utils.pipeline.Pipeline
import au.com.obvelix.pubapps.core.utils.pipeline.SequencePipeline
import au.com.obvelix.pubapps.core.utils.pipeline.Stage
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import java.lang.ref.WeakReference
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * When initialClient is given it is used as is; otherwise a client is built on first use from the
 * application context. A non-null filter limits which purchases callers see, by product id.
 */
class BillingManager internal constructor(
    initialClient: BillingClient?,
    private val filter: Regex?,
) : Billing, PurchasesUpdatedListener, BillingClientStateListener, ActivityLifecycleObserver {
    /**
     * This is null when the holder has no context. In that case the client can only come from
     * initialClient, and activity lookups return nothing.
     */
    private val contextRef by lazy {
        TestAppContextHolder.getAppContext()?.let { WeakReference(it.applicationContext) }
    }

    /**
     * Guards only the check-and-replace of connectionReady in runWhenReady. The await happens
     * outside it, so a slow handshake does not block other callers from reaching the check.
     */
    private val connectionMutex = Mutex()
    @Volatile private var connectionReady: CompletableDeferred<AuthResult<*>>? = null

    /**
     * Last raw purchase response that no Billing.Callback accepted. Each new purchase event
     * overwrites it, so at most one is kept.
     */
    private var pendingResult: Pair<BillingResult, List<Purchase>?>? = null

    /**
     * The manager registers itself as listener, so purchase updates reach onPurchasesUpdated. If
     * there is neither initialClient nor a live context, the first access throws
     * IllegalStateException from error().
     */
    private val client by lazy {
        initialClient ?: contextRef?.get()?.let { ctx ->
            BillingClient.newBuilder(ctx)
                .setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .enableAutoServiceReconnection()
                .build()
        } ?: error("Billing: GoogleClient creation failed!")
    }

    /**
     * With no replay, subscribers only see events emitted after they start collecting. tryEmit
     * never suspends: when the single spare slot is still held by a slow subscriber, the event is
     * dropped for that emission.
     */
    private val eventBus = MutableSharedFlow<Any?>(
        replay = 0,
        extraBufferCapacity = 1
    )
    override val events: Flow<Any?> = eventBus

    /**
     * Lifecycle callbacks are registered only when both the context and its coroutineScope exist.
     * Without them onActivityResumed never fires, and pendingResult is never redelivered.
     */
    init {
        contextRef?.get()?.let { applicationContext ->
            applicationContext.coroutineScope?.launch {
                applicationContext.addActivityLifecycleCallbacks(this@BillingManager)
            }
        }
    }

    companion object {
        /**
         * Shared instance read by getOrCreate; setInstance can also replace or clear it directly.
         */
        private var instance: Billing? = null
        fun getInstance(): Billing? = instance
        fun setInstance(billing: Billing?) { this.instance = billing }
        /**
         * Get or create the Billing singleton instance.
         *
         * @param client Optional pre-configured BillingClient for testing or custom configurations.
         *               If null, a real BillingClient will be created using the application context.
         * @param filterRegex Optional regular expression pattern to filter subscription plan codes during purchase queries.
         *                    If not provided, no additional filtering is applied.
         *
         * @return The singleton Billing instance
         */
        fun getOrCreate(client: BillingClient? = null, filterRegex: String? = null): Billing {
            // Any instance will be valid
            getInstance()?.let { return it }

            // Ensure that we only create one Billing client even in the case of the first call
            // happening on multiple threads
            synchronized(this) {
                // Second check under the lock, so two threads that both saw null on the first
                // check still create only one manager.
                getInstance()?.let { return it }

                // Compile the regex once at creation time
                val filter = filterRegex?.let {
                    // An invalid pattern makes toRegex throw. It is rethrown as
                    // IllegalArgumentException, and no instance is stored.
                    try {
                        it.toRegex()
                    } catch (e: Throwable) {
                        throw IllegalArgumentException("Billing: invalid filterRegex '$filterRegex'. Provide a valid regex pattern.", e)
                    }
                }
                return BillingManager(client, filter).also { setInstance(it) }
            }
        }
    }

    /**
     * Starts a handshake only when the client is neither connecting nor connected, so repeated
     * calls never open a second connection. The outcome arrives later in onBillingSetupFinished.
     */
    private fun ensureConnection() {
        val connectionState = client.connectionState
        Logger.log("Billing, ensureConnection, state = $connectionState")
        when (connectionState) {
            BillingClient.ConnectionState.CONNECTING, BillingClient.ConnectionState.CONNECTED -> Unit /* Ok. Early exit */
            else -> {
                Logger.log("Billing, start connection")
                client.startConnection(this)
            }
        }
    }

    /**
     * The code goes through toBillingResult for the status; for example 1 yields a Canceled
     * failure carrying the given message.
     */
    private fun billingError(message: String, code: Int) = failureOf(Billing.Exception(code.toBillingResult(), message, RuntimeException("Something Wrong with Google Billing, ErrorCode = $code")))

    /**
     * Runs block against a ready client and returns its value, or a failure AuthResult. Every
     * public operation reaches here through runFlow.
     */
    private suspend fun runWhenReady(block: suspend () -> Any?): Any? = with(client) {
        Logger.log("Billing, executeOnReady, connectionState = $connectionState")
        when {
            // Checked before any connection work. An unsupported device gets an immediate failure
            // with -2, which maps to NotSupported.
            !isSubscriptionSupported() -> {
                billingError("Google Billing is not supported on this device.", -2)
            }
            else -> {
                var result: AuthResult<*>? = null
                connectionMutex.withLock {
                    when {
                        // result is only a flag meaning the client is already connected, so block
                        // runs without waiting.
                        isClientReady() -> result = successOf(true, true)
                        (connectionReady?.isCompleted != false) -> {
                            connectionReady = CompletableDeferred()
                            ensureConnection()
                        }
                    }
                }
                // A setup failure is re-wrapped with its own exception. If that exception is
                // missing, a DEVELOPER_ERROR failure is returned instead, which maps to Internal.
                if (result != null) {
                    block()
                } else {
                    // Wait for the pending connection outside of the lock.
                    when (val connection = requireNotNull(connectionReady).await()) {
                        is AuthResult.Success -> block()
                        is AuthResult.Failure -> connection.exceptionOrNull()?.let(::failureOf)
                            ?: billingError("Billing connection failed", BillingClient.BillingResponseCode.DEVELOPER_ERROR)
                    }
                }
            }
        }
    }
    /**
     * Cold flow: each collection runs runWhenReady once and emits exactly one value.
     */
    private fun runFlow(block: suspend () -> Any?) = flow { emit(runWhenReady(block)) }

    private fun BillingClient.isClientReady(): Boolean = connectionState == BillingClient.ConnectionState.CONNECTED

    /**
     * Uses whole-string matching. With the filter premium_.*, the id premium_monthly is kept but
     * old_premium_monthly is dropped. A null filter keeps everything.
     */
    private fun filterPurchases(input: List<SubscriptionPurchase>): List<SubscriptionPurchase> =
        input.filter { purchase -> filter == null || filter.matches(purchase.productId) }

    private fun ProductDetails.SubscriptionOfferDetails.toSubscriptionModel() = ProductDetailsItem.Offer(
        offerId = offerToken,
        basePlanId = basePlanId,
        pricingPhases = pricingPhases.pricingPhaseList.map { it.toPricingPhase() }
    )

    private fun Int.isOkCode() = this == BillingClient.BillingResponseCode.OK

    /**
     * An OK result becomes Success of the mapped status paired with the filtered purchases; a null
     * purchase list becomes an empty one. Any other code becomes a failure carrying the client's
     * debug message.
     */
    private fun Pair<BillingResult, List<Purchase>?>.toPurchaseResult(): AuthResult<*> =
        if (first.isOkResult()) {
            successOf(first.responseCode.toBillingResult() to filterPurchases(
                second?.mapNotNull { purchase -> purchase?.toPurchaseModel() } ?: emptyList()
            ))
        } else {
            billingError(first.debugMessage, first.responseCode)
        }

    /**
     * A missing originalJson becomes an empty string. Only the first product id of the purchase is
     * carried over.
     */
    private fun Purchase.toPurchaseModel() = SubscriptionPurchase(
        productId = firstProductId,
        purchaseToken = purchaseToken,
        purchaseTime = purchaseTime,
        purchaseState = purchaseState.toPurchaseState(),
        isAcknowledged = isAcknowledged,
        isAutoRenewing = isAutoRenewing,
        orderId = orderId,
        originalJson = originalJson ?: "",
        signature = signature,
    )

    private fun ProductDetails.toProductModel(): ProductDetailsItem = ProductDetailsItem(
        productId = productId,
        name = name,
        title = title,
        description = description,
        productType = productType,
        offers = subscriptionOfferDetails?.map { it.toSubscriptionModel() } ?: emptyList()
    )

    private fun BillingResult.isOkResult() = responseCode.isOkCode()

    private fun BillingClient.isSubscriptionSupported() = isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).responseCode.isOkCode()

    /**
     * Empty string when the purchase lists no products; such purchases pass filterPurchases only
     * if the filter matches an empty string.
     */
    private val Purchase.firstProductId get() = products.firstOrNull().orEmpty()

    /**
     * Codes 2, 3 and -1 all collapse to Unavailable. Any code not listed, such as 6, becomes
     * Unknown.
     */
    private fun Int.toBillingResult() = when(this) {
        0 /*BillingClient.BillingResponseCode.OK*/ -> Billing.BillingStatus.Success
        1 /*BillingClient.BillingResponseCode.USER_CANCELED*/ -> Billing.BillingStatus.Canceled
        2 /*BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE*/ -> Billing.BillingStatus.Unavailable
        3 /*BillingClient.BillingResponseCode.BILLING_UNAVAILABLE*/ -> Billing.BillingStatus.Unavailable
        4 /*BillingClient.BillingResponseCode.ITEM_UNAVAILABLE*/ -> Billing.BillingStatus.PlanInvalid
        5 /*BillingClient.BillingResponseCode.DEVELOPER_ERROR*/ -> Billing.BillingStatus.Internal
        -1 /*BillingClient.BillingResponseCode.SERVICE_DISCONNECTED*/ -> Billing.BillingStatus.Unavailable
        -2 /*BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED*/ -> Billing.BillingStatus.NotSupported
        7 /*BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED*/ -> Billing.BillingStatus.PlanOwned
        8 /*BillingClient.BillingResponseCode.ITEM_NOT_OWNED*/ -> Billing.BillingStatus.PlanNotOwned
        else -> Billing.BillingStatus.Unknown
    }

    /**
     * Only PURCHASED and PENDING are distinguished; every other state becomes Unknown.
     */
    private fun Int.toPurchaseState() = when(this) {
        Purchase.PurchaseState.PURCHASED -> SubscriptionPurchase.PurchaseState.Submitted
        Purchase.PurchaseState.PENDING -> SubscriptionPurchase.PurchaseState.Pending
        else -> SubscriptionPurchase.PurchaseState.Unknown
    }

    private fun ProductDetails.PricingPhase.toPricingPhase() = ProductDetailsItem.PricingPhase(
        formattedPrice = formattedPrice,
        priceAmountMicros = priceAmountMicros,
        priceCurrencyCode = priceCurrencyCode,
        billingCycleCount = billingCycleCount
    )

    /**
     * Reads existing subscription purchases once per collection. A non-null selector fully
     * replaces the regex filter, so its output is used unfiltered.
     */
    override fun observePurchases(selector: ((List<SubscriptionPurchase>) -> List<SubscriptionPurchase>)?) = runFlow {
        suspendCancellableCoroutine<AuthResult<*>> { continuation ->
            // Query existing purchases
            queryPurchases { billingResult, purchasesList ->
                if (billingResult.isOkResult()) {
                    // The continuation is resumed exactly once per callback, with either the
                    // mapped purchases or a failure.
                    val purchases = purchasesList.map { purchase -> purchase.toPurchaseModel() }.let {
                        selector?.invoke(it) ?: filterPurchases(it)
                    }
                    continuation.resume(successOf(billingResult.responseCode.toBillingResult() to purchases), null)
                } else {
                    continuation.resume(billingError(billingResult.debugMessage, billingResult.responseCode), null)
                }
            }
        }
    }

    // Queries the subscription purchases and forwards the results to the callback.
    private fun queryPurchases(
        callback: (BillingResult, List<Purchase>) -> Unit
    ) = QueryPurchasesParams.newBuilder()
        .setProductType(BillingClient.ProductType.SUBS)
        .build()
        .let { params ->
            client.queryPurchasesAsync(params) { billingResult, purchases -> callback(billingResult, purchases) }
        }

    /**
     * Builds one SUBS product entry per id and asks for all of them in a single request.
     */
    private suspend fun queryProductDetails(ids: Array<out String>): AuthResult<*> = ids
        .map {
            QueryProductDetailsParams.Product.newBuilder()
            .setProductId(it)
            .setProductType(BillingClient.ProductType.SUBS).build()
        }
        .let { list ->
            QueryProductDetailsParams.newBuilder().setProductList(list).build()
        }
        .let { queryParams ->
            suspendCancellableCoroutine { continuation ->
                client.queryProductDetailsAsync(queryParams) { billingResult, queryProductDetailsResult ->
                    if (billingResult.isOkResult()) {
                        // On success the raw ProductDetails list is returned unmapped. Callers
                        // cast and convert it.
                        continuation.resume(AuthResult.Success(queryProductDetailsResult.productDetailsList), null)
                    } else {
                        continuation.resume(billingError(billingResult.debugMessage, billingResult.responseCode), null)
                    }
                }
            }
        }

    /**
     * The purchase screen needs the current activity from the application context. A missing
     * activity is reported as USER_CANCELED, which maps to Canceled. Success here only means the
     * screen was launched; the purchase itself arrives later through onPurchasesUpdated.
     */
    private fun launchBillingFlow(params: BillingFlowParams?): AuthResult<*> {
        if (params == null) return billingError("Billing flow params is null", BillingClient.BillingResponseCode.DEVELOPER_ERROR)
        val activity = contextRef?.get()?.currentActivity
            ?: return billingError("No active activity found", BillingClient.BillingResponseCode.USER_CANCELED)
        val billingResult = client.launchBillingFlow(activity, params)
        return if (billingResult.isOkResult()) AuthResult.Success(billingResult.responseCode.toBillingResult())
            else billingError(billingResult.debugMessage, billingResult.responseCode)
    }

    /**
     * A failed query is passed through unchanged. A null list becomes Success of an empty list.
     */
    override fun getProductDetailsFlow(vararg ids: String) = runFlow {
        when (val result = queryProductDetails(ids)) {
            is AuthResult.Success -> AuthResult.Success(
                (result.value as List<ProductDetails>?)?.map { productDetail ->
                    productDetail.toProductModel()
                } ?: emptyList()
            )
            is AuthResult.Failure -> result
        }
    }

    /**
     * The four stages are added in order, and each declares as input the type the previous one
     * outputs. The flow emits the first value of the pipeline run on planId.
     */
    override fun getPlanFlow(planId: String, previousToken: String?) = runFlow {
        SequencePipeline(String::class.java, AuthResult::class.java)
            .apply {
                addStage(
                    stage = object : Stage<Any?, Any?> {
                        // A failed lookup is not forwarded as a failure. getOrNull turns it into
                        // Success(null), which later ends as the missing-params failure.
                        override fun process(data: Any?) = flow {
                            val productId = data as String?
                            val productDetails = queryProductDetails(arrayOf(productId ?: "")).getOrNull() as List<ProductDetails>?
                            emit(AuthResult.Success(productDetails?.firstOrNull()))
                        }.flowOn(EmptyCoroutineContext)
                    },
                    input = Pipeline.Data.Default,
                    inClass = String::class.java,
                    outClass = AuthResult::class.java
                )
                // Unwraps the AuthResult. This stage yields null when the query failed or returned
                // no product.
                addStage(
                    stage = object : Stage<Any?, Any?> {
                        override fun process(data: Any?) =
                            flowOf((data as AuthResult<*>?)?.getOrNull() as ProductDetails?)
                    },
                    input = Pipeline.Data.Default,
                    inClass = AuthResult::class.java,
                    outClass = ProductDetails::class.java
                )
                // Only the first subscription offer is used. A product with no offers produces
                // null params.
                addStage(
                    stage = object : Stage<Any?, Any?> {
                        override fun process(data: Any?): Flow<BillingFlowParams?> {
                            val productDetails = data as ProductDetails?
                            val params = productDetails?.subscriptionOfferDetails?.firstOrNull()?.let { offer ->
                                val builder = BillingFlowParams.newBuilder()
                                    .setProductDetailsParamsList(
                                        listOf(
                                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                                .setProductDetails(productDetails)
                                                .setOfferToken(offer.offerToken)
                                                .build()
                                        )
                                    )
                                // Replace the previous subscription when its purchase token is known
                                if (!previousToken.isNullOrBlank()) {
                                    // With a non-blank previous token, the new plan replaces the
                                    // old subscription and the price is prorated. A blank or null
                                    // token makes it a plain new purchase.
                                    val updateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                        .setOldPurchaseToken(previousToken)
                                        .setSubscriptionReplacementMode(
                                            BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.CHARGE_PRORATED_PRICE
                                        )
                                        .build()
                                    builder.setSubscriptionUpdateParams(updateParams)
                                }
                                builder.build()
                            }
                            return flowOf(params)
                        }
                    },
                    input = Pipeline.Data.Default,
                    inClass = ProductDetails::class.java,
                    outClass = BillingFlowParams::class.java
                )
                // Null params, from any earlier step that came up empty, end the chain as a
                // RuntimeException failure instead of launching.
                addStage(
                    stage = object : Stage<Any?, Any?> {
                        override fun process(data: Any?): Flow<*> {
                            val params = data as BillingFlowParams?
                            return params?.let { flowOf(this@BillingManager.launchBillingFlow(it)) }
                                ?: flowOf(failureOf(RuntimeException("SubmitPayment failed due to missing params")))
                        }
                    },
                    input = Pipeline.Data.Default,
                    inClass = BillingFlowParams::class.java,
                    outClass = AuthResult::class.java
                )
            }
            .execute(planId)
            .first()
    }

    // Acknowledges the given purchase.
    override fun submitPayment(payment: SubscriptionPurchase) = runFlow {
        // Acknowledges by purchase token alone; success carries only the mapped status.
        suspendCancellableCoroutine<AuthResult<*>> { continuation ->
            client.acknowledgePurchase(
                AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(payment.purchaseToken).build()
            ) { billingResult ->
                if (billingResult.isOkResult()) continuation.resume(AuthResult.Success(billingResult.responseCode.toBillingResult()), null)
                else continuation.resume(billingError("Billing error: ${billingResult.debugMessage}", billingResult.responseCode), null)
            }
        }
    }

    /**
     * A result is delivered directly only to a resumed activity that implements Billing.Callback.
     * It is emitted on events regardless.
     */
    private fun onPurchaseEvent(billingResult: BillingResult, purchases: List<Purchase>?) {
        val activity = contextRef?.get()?.currentActivity.let {
            if (it?.isResumed() == true) it as? Billing.Callback else null
        }
        val response = billingResult to purchases
        val result = response.toPurchaseResult()
        Logger.log("Billing, onPurchaseEvent, payload = $result")
        eventBus.tryEmit(result)
        // The raw response is cleared only when the callback returns true. Otherwise it is stored
        // so onActivityResumed can offer it again.
        pendingResult =
        if (activity?.onPurchaseResult(result) == true) null else response
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) { onPurchaseEvent(billingResult, purchases) }

    /**
     * Only logs. The next runWhenReady or onActivityResumed call finds the client not connected
     * and starts a new connection.
     */
    override fun onBillingServiceDisconnected() {
        Logger.log("Billing service has been disconnected for some unknown reason")
    }

    /**
     * Completing the deferred releases every caller waiting in runWhenReady. If no deferred
     * exists, because the connection was started from onActivityResumed, nothing is completed.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        Logger.log("Billing setup finished with response code $responseCode")
        when (responseCode) {
            // After a successful setup, existing purchases are fetched and routed through
            // onPurchaseEvent. Purchases made while disconnected therefore still reach events and
            // callbacks.
            BillingClient.BillingResponseCode.OK -> {
                connectionReady?.complete(successOf(true))
                queryPurchases(::onPurchaseEvent)
            }
            else -> {
                // Map the raw string to something stable for callers/UI
                val readable = when (responseCode) {
                    // Three common codes get fixed messages; any other code keeps the client's
                    // debug message.
                    BillingClient.BillingResponseCode.BILLING_UNAVAILABLE ->
                        "Billing unavailable - likely caused by Samsung Deep Sleep or battery optimization"
                    BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> "Google Play Service temporarily unavailable"
                    BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> "Billing service disconnected"
                    else -> billingResult.debugMessage
                }

                // Create a structured exception and deliver it as a failure
                val exception = Billing.Exception(
                    responseCode.toBillingResult(),
                    "Billing setup failed: $readable"
                )
                // The failure carries the mapped status. For example, BILLING_UNAVAILABLE yields
                // Unavailable, and runWhenReady passes that exception on to callers.
                connectionReady?.complete(failureOf(exception))
            }
        }
    }

    /**
     * Re-export Activity lifecycle callback to Billing.Callback
     */
    override fun onActivityResumed(activity: Activity) {
        // Only activities that implement Billing.Callback trigger a connection. A stored result is
        // mapped again and cleared only if the callback accepts it.
        super.onActivityResumed(activity)
        (activity as? Billing.Callback)?.let {
            /**
             * Only connect when there is a Billing.Callback subscriber.
             */
            ensureConnection()
            pendingResult?.let { result ->
                if (it.onPurchaseResult(result.toPurchaseResult())) pendingResult = null
            }
        }
    }
}
