/*
 * Wraps the Google Play Billing client behind the Billing interface and exposes each operation as
 * a cold Flow that emits one ApiResponse. Every public call passes through executeFlow and
 * executeOnReady. These check subscription support, then run at once if the client is connected,
 * or start a connection under a mutex and suspend on a shared CompletableDeferred that
 * onBillingSetupFinished completes. Purchase updates, and the purchase list queried after each
 * successful setup, go through onPurchaseEvent. It emits them on a shared flow and offers them to
 * the active activity if that activity is a Billing.Callback; an update that is not handled is
 * kept and offered again in onActivityResumed. A payment runs as a four-stage pipeline: plan id,
 * product details, flow params, launched billing flow.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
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
import java.lang.ref.WeakReference
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume

/**
 * Implementation of [Billing] using Google Play Billing Library.
 *
 * Handles connection management, purchase flows, and related API calls within a coroutine-safe,
 * lifecycle-aware architecture.
 *
 * Key features:
 * - Handles connection lifecycle automatically
 * - Provides connection-safe API wrappers (e.g. `executeOnReady`)
 * - Forwards activity lifecycle events for pending purchases
 *
 * Internally, it implements [PurchasesUpdatedListener] and [BillingClientStateListener]
 * to manage both purchase and connection states.
 */
class GoogleBilling private constructor(client: BillingClient?) :
    Billing,
    PurchasesUpdatedListener,
    BillingClientStateListener,
    ActivityLifecycleObserver {


    /**
     * Weak reference to the application context taken from AppContextHolder; null when the holder
     * has no context, and then client creation throws unless a client was passed to the
     * constructor.
     */
    private val contextRef: WeakReference<Context>? by lazy {
        createAppContextRef()
    }
    /**
     * Built on first access; a client passed in is used as is, otherwise a new one is created with
     * this object as listener so that purchase updates reach onPurchasesUpdated.
     */
    private val client: BillingClient by lazy { createClientIfNull(client, this) }

    /**
     * Serialises the connected-check and the start of a connection attempt, so concurrent callers
     * share one attempt instead of each calling startConnection.
     */
    private val mutex: Mutex = Mutex()

    /**
     * Completed by onBillingSetupFinished with Success(true) or a failure; once completed it is
     * replaced on the next attempt, so each connection attempt has its own deferred that all its
     * waiters await.
     */
    @Volatile
    private var connectionDeferred: CompletableDeferred<ApiResponse<*>>? = null

    // Last purchase update that no active Billing.Callback has handled yet
    private var pendingPurchase: Pair<BillingResult, List<Purchase>?>? = null

    /**
     * No replay and one buffered slot: tryEmit does not suspend, and a collector that subscribes
     * late never sees earlier events.
     */
    private val purchaseEvents: MutableSharedFlow<ApiResponse<*>> =
        MutableSharedFlow(replay = 0, extraBufferCapacity = 1)

    private val purchaseFlow: Flow<ApiResponse<*>> = purchaseEvents

    /**
     * Reading contextRef here triggers its lazy creation; if there is no context or no app scope,
     * no lifecycle callbacks are registered and onActivityResumed is never called.
     */
    init {
        contextRef?.get()?.let { ref ->
            ref.getAppScope()?.let { scope ->
                scope.launch { onNewActivityFinding(ref) }
            }
        }
    }

    override fun observePurchaseEvents(): Flow<ApiResponse<*>> = purchaseFlow

    /**
     * A non-blank previousToken makes the purchase replace that subscription; the emitted response
     * only reports whether the billing UI was launched, and the purchase outcome arrives later
     * through observePurchaseEvents.
     */
    override fun submitPayment(planId: String, previousToken: String?): Flow<ApiResponse<*>> =
        executeFlow {
            runPaymentPipeline(planId, previousToken)
        }

    override fun acknowledgePurchase(payment: PurchaseRecord): Flow<ApiResponse<*>> = executeFlow {
        val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(payment.purchaseToken)
            .build()
        // No cancellation handler is registered, so a cancelled collector stops waiting but the
        // client request still runs, and its later resume is ignored.
        suspendCancellableCoroutine { continuation ->
            client.acknowledgePurchase(params) { billingResult ->
                if (isSuccess(billingResult)) {
                    continuation.resume(ApiResponse.Success(billingResult.responseCode.toStatus()))
                } else {
                    continuation.resume(
                        createErrorResult(
                            "Billing error: ${billingResult.debugMessage}",
                            billingResult.responseCode
                        )
                    )
                }
            }
        }
    }

    /**
     * Every id is queried as a subscription product; on success each ProductDetails becomes a
     * ListItem, and an error response is passed through unchanged.
     */
    override fun getProducts(vararg ids: String): Flow<ApiResponse<*>> = executeFlow {
        when (val response = queryProductDetails(ids)) {
            is ApiResponse.Success<*> -> {
                // The list from queryProductDetails is cast unchecked, and a null list becomes an
                // empty result.
                @Suppress("UNCHECKED_CAST")
                val details = response.value as List<ProductDetails>?
                ApiResponse.Success(details?.map { it.toListItem() }.orEmpty())
            }

            is ApiResponse.Error -> response
        }
    }

    /**
     * On success the value is a pair of the status and the mapped PurchaseRecord list; for
     * example, an OK result with two purchases gives Success(Success to [record1, record2]).
     */
    override fun getPurchases(): Flow<ApiResponse<*>> = executeFlow {
        suspendCancellableCoroutine { continuation ->
            querySubscriptions { billingResult, purchaseList ->
                if (isSuccess(billingResult)) {
                    val purchases = purchaseList.map { it.toPurchaseRecord() }
                    continuation.resume(
                        (billingResult.responseCode.toStatus() to purchases).toSuccess()
                    )
                } else {
                    continuation.resume(
                        createErrorResult(billingResult.debugMessage, billingResult.responseCode)
                    )
                }
            }
        }
    }

    /**
     * Queries subscription purchases only. getPurchases and onBillingSetupFinished both use it,
     * and the callback runs on whatever thread the client uses for its response.
     */
    private fun querySubscriptions(callback: (BillingResult, List<Purchase>) -> Unit) {
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        client.queryPurchasesAsync(params) { result, purchases ->
            callback(result, purchases)
        }
    }

    override fun onPurchasesUpdated(result: BillingResult, list: List<Purchase>?) {
        onPurchaseEvent(result, list)
    }

    /**
     * The callback is the current activity only when it is active and implements Billing.Callback;
     * otherwise it is null and the update stays pending.
     */
    private fun onPurchaseEvent(result: BillingResult, list: List<Purchase>?) {
        val callback = contextRef?.get()?.getCurrentActivity()?.let { activity ->
            activity.takeIf { it.isActive() }
        } as? Billing.Callback

        val response = Pair(result, list)


        val data = response.toResult()
        AppLogger.log("Billing, onPurchaseEvent, payload = $data")


        // The event is emitted whether or not a callback handles it; with no collectors the value
        // is discarded.
        purchaseEvents.tryEmit(data)
        // Only the latest unhandled update is kept, and it replaces any earlier one. For example,
        // purchases queried at setup while no Callback activity is resumed are stored and
        // delivered on that activity's next resume.
        pendingPurchase = if (callback?.onPurchaseResult(data) == true) null else response
    }


    /**
     * Query details of multiple subscription products.
     */
    private suspend fun queryProductDetails(ids: Array<out String>): ApiResponse<*> {

        // Each id becomes one SUBS product entry; duplicates are passed to the client as given.
        val productList =
            ids.map { id ->
                QueryProductDetailsParams.Product.newBuilder().setProductId(id)
                    .setProductType(BillingClient.ProductType.SUBS).build()
            }
        val params = QueryProductDetailsParams.newBuilder().setProductList(productList).build()
        return suspendCancellableCoroutine { continuation ->
            client.queryProductDetailsAsync(params) { result, response ->
                if (isSuccess(result)) {
                    // Success wraps the raw ProductDetails list; callers cast it back and map it.
                    continuation.resume(ApiResponse.Success(response.productDetailsList))
                } else {
                    continuation.resume(createErrorResult(result.debugMessage, result.responseCode))
                }
            }
        }
    }

    /**
     * Completes the pending connection deferred with the outcome of the setup, which releases
     * every caller suspended in executeOnReady.
     */
    override fun onBillingSetupFinished(result: BillingResult) {
        val code = result.responseCode

        AppLogger.log("Billing setup finished with response code $code")

        if (isOkCode(code)) {
            // complete returns false on an already completed deferred, so a repeated setup
            // callback does not change the result waiters have seen.
            connectionDeferred?.complete(true.toSuccess())
            // After each successful connection, existing subscription purchases go through
            // onPurchaseEvent, so they are emitted and offered to the active callback like live
            // updates.
            querySubscriptions(::onPurchaseEvent)
            return
        }
        // Detailed error handling with more user-friendly messages
        val detailedError = when (code) {
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> "Billing service disconnected"
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> "Google Play Service temporarily unavailable"
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> "Billing unavailable - likely caused by Samsung Deep Sleep or battery optimization"
            else -> result.debugMessage
        }

        // The failure carries the response code mapped to a BillingStatus, so, for example,
        // BILLING_UNAVAILABLE becomes Unavailable with the Samsung message above.
        val error = Billing.Exception(code.toStatus(), "Billing setup failed: $detailedError")
        connectionDeferred?.complete(error.toFailure())
    }

    /**
     * Only logged: the next executeOnReady sees the client is not connected and, because the old
     * deferred is completed, starts a fresh attempt.
     */
    override fun onBillingServiceDisconnected() {
        AppLogger.log("Billing service has been disconnected for some unknown reason")
    }

    /**
     * These lifecycle overrides only delegate to the interface defaults; onActivityResumed is the
     * one that adds behaviour.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        super.onActivitySaveInstanceState(activity, outState)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        super.onActivityCreated(activity, savedInstanceState)
    }

    override fun onActivityStopped(activity: Activity) {
        super.onActivityStopped(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        super.onActivityDestroyed(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        super.onActivityStarted(activity)
    }

    /**
     * Executes a billing operation only when the client is ready.
     *
     * Ensures thread-safe connection management using a [Mutex] and
     * starts at most one connection attempt at a time.
     */
    private suspend fun executeOnReady(operation: suspend () -> ApiResponse<*>): ApiResponse<*> {
        // Subscription support is checked before any connection attempt; a failure uses code -2,
        // which toStatus maps to NotSupported.
        AppLogger.log("Billing, executeOnReady, connectionState = ${client.connectionState}")
        if (!isSubscriptionsSupported(client)) {
            return createErrorResult("Google Billing is not supported on this device.", -2)
        }

        // ensure single-connection entry point
        val ready = mutex.withLock {
            // When already connected, a non-null value tells the code after the lock to run the
            // operation without waiting.
            if (client.isConnected()) {
                // If already connected, the operation can run immediately
                true.toSuccess(true)
            } else {
                // If no connection attempt is pending, create a new deferred
                // and start the connection process
                val deferred = connectionDeferred
                // A pending attempt is shared; a new deferred and connection are started only when
                // none exists or the last one has completed.
                if (deferred == null || deferred.isCompleted) {
                    connectionDeferred = CompletableDeferred()
                    // startConnection does not suspend, so calling it while holding the mutex does
                    // not block other callers for long; completion arrives later in
                    // onBillingSetupFinished.
                    ensureConnection()
                }
                // Null means the caller must wait on connectionDeferred after leaving the lock.
                null
            }
        }

        // A failed connection is returned as its own exception when one is present, otherwise as
        // code 5 (Internal); the operation itself is then never run.
        if (ready != null) {
            return operation()
        }

        // Suspend until the pending connection attempt finishes
        return when (val result = requireNotNull(connectionDeferred).await()) {
            is ApiResponse.Success<*> -> operation()
            is ApiResponse.Error -> result.exceptionOrNull()?.toFailure()
                ?: createErrorResult("Billing connection failed", 5)
        }
    }

    /**
     * Cold: nothing happens until the flow is collected, and each collection runs the readiness
     * check and the operation again.
     */
    private fun executeFlow(operation: suspend () -> ApiResponse<*>): Flow<ApiResponse<*>> =
        flow {
            emit(executeOnReady(operation))
        }

    /**
     * Launches the purchase flow on the current activity.
     */
    private fun launchFlow(params: BillingFlowParams?): ApiResponse<*> {
        // A null params value maps to code 5 (Internal), and a missing activity maps to code 1,
        // which toStatus reports as Canceled.
        if (params == null) return createErrorResult("Billing flow params is null", 5)

        val activity = contextRef?.get()?.getCurrentActivity()
            ?: return createErrorResult("No active activity found", 1)

        // Success here only means the billing UI was launched; the purchase result is delivered to
        // onPurchasesUpdated.
        val billingResult = client.launchBillingFlow(activity, params)
        return if (isSuccess(billingResult)) {
            ApiResponse.Success(billingResult.responseCode.toStatus())
        } else {
            createErrorResult(billingResult.debugMessage, billingResult.responseCode)
        }
    }

    /**
     * Handles full purchase lifecycle:
     * 1. Find product details
     * 2. Build params
     * 3. Launch flow (requires Activity)
     * 4. Return the first result
     */
    private suspend fun runPaymentPipeline(planId: String, previousToken: String?): ApiResponse<*> {
        // The stages run in order, each taking the previous stage's output: plan id, then
        // Success(details), then ProductDetails, then BillingFlowParams, then the launch response.
        val pipeline = SequencePipeline(String::class.java, ApiResponse::class.java).apply {
            addStage(
                Stage { data ->
                    flow {
                        // A null id is queried as an empty string.
                        val id = data as String?
                        val response = queryProductDetails(arrayOf(id ?: ""))
                        // A failed query or an empty list both give Success(null), so the failure
                        // shows later as missing flow params rather than as the query error.
                        @Suppress("UNCHECKED_CAST")
                        val details = (response.getOrNull() as List<ProductDetails>?)?.firstOrNull()
                        emit(ApiResponse.Success(details))
                    }.flowOn(EmptyCoroutineContext)
                },
                Pipeline.Data.Raw,
                String::class.java,
                ApiResponse::class.java
            )
            // Unwraps the ApiResponse so the next stage receives the ProductDetails or null.
            addStage(
                Stage { data ->
                    flowOf((data as? ApiResponse<*>)?.getOrNull() as ProductDetails?)
                }, Pipeline.Data.Raw, ApiResponse::class.java, ProductDetails::class.java
            )

            // buildFlowParams returns null when the details are null or have no subscription
            // offer.
            addStage(
                Stage { data ->
                    buildFlowParamsFlow(
                        previousToken,
                        data as? ProductDetails)
                },
                Pipeline.Data.Raw,
                ProductDetails::class.java,
                BillingFlowParams::class.java
            )

            // A null params value gives a RuntimeException failure from launchFlowFlow instead of
            // launching.
            addStage(
                Stage { data -> launchFlowFlow(data as? BillingFlowParams) },
                Pipeline.Data.Raw,
                BillingFlowParams::class.java,
                ApiResponse::class.java
            )
        }

        // Only the first emitted result is returned to submitPayment.
        return pipeline.toFlow(planId).first()
    }

    private fun launchFlowFlow(params: BillingFlowParams?): Flow<ApiResponse<*>> =
        params?.let { launchFlow(it).asFlow() }
            ?: RuntimeException("SubmitPayment failed due to missing params").toFailure().asFlow()

    /**
     * Only activities that implement Billing.Callback trigger a reconnect and redelivery of the
     * stored update; the stored update is cleared only when onPurchaseResult returns true.
     */
    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        (activity as? Billing.Callback)?.run {
            ensureConnection()
            val pending = pendingPurchase
            if (pending != null && onPurchaseResult(pending.toResult())) {
                pendingPurchase = null
            }
        }
    }

    /**
     * Starts a connection only from states other than CONNECTED or CONNECTING, so repeated calls
     * during an attempt do not start a second one.
     */
    private fun ensureConnection() {
        val state = client.connectionState
        AppLogger.log("Billing, ensureConnection, state = $state")
        if (state !in setOf(BillingClient.ConnectionState.CONNECTED,
                BillingClient.ConnectionState.CONNECTING)
        ) {
            AppLogger.log("Billing, start connection")
            client.startConnection(this)
        }
    }

    /**
     * A null purchase list or null elements give an empty or shorter record list; a non-OK result
     * becomes an error carrying its debug message and code.
     */
    private fun Pair<BillingResult, List<Purchase>?>.toResult(): ApiResponse<*> {
        return if (isSuccess(first)) {
            val status = first.responseCode.toStatus()
            val data = second?.mapNotNull { it?.toPurchaseRecord() }.orEmpty()
            (status to data).toSuccess()
        } else {
            createErrorResult(first.debugMessage, first.responseCode)
        }
    }

    /**
     * Registers this object for activity lifecycle callbacks on the given context, replacing any
     * earlier registration made through replaceLifecycleCallbacks.
     */
    private suspend fun onNewActivityFinding(ref: Context) {
        ref.replaceLifecycleCallbacks(this)
    }

    companion object {
        private var instance: Billing? = null

        /**
         * The client argument is used only when the single instance is first created; later calls
         * return the existing instance and ignore it.
         */
        fun getInstance(client: BillingClient? = null): Billing =
            instance ?: synchronized(this) {
                instance ?: GoogleBilling(client).also { instance = it }
            }

        /**
         * Offers are mapped in order, and no offers gives an empty list.
         */
        private fun ProductDetails.toListItem(): ListItem {
            return ListItem(
                productId,
                name,
                title,
                description,
                productType,
                subscriptionOfferDetails?.map { it.toOfferDetails() }.orEmpty()
            )
        }

        /**
         * A passed-in client wins; otherwise a client needs the application context, and without
         * it creation throws IllegalStateException on first access to client.
         */
        private fun createClientIfNull(client: BillingClient?, billing: GoogleBilling): BillingClient {
            return client
                ?: billing.contextRef?.get()?.run {
                    BillingClient.newBuilder(this)
                        .setListener(billing)
                        .enablePendingPurchases(PendingPurchasesParams.newBuilder().b().build())
                        .b()
                        .build()
                }
                ?: throw IllegalStateException("Billing: GoogleClient creation failed!")
        }

        /**
         * Always uses the first subscription offer. For example, details with offers [base, trial]
         * yield params built from the base offer's token, and details with no offers yield null.
         */
        private fun buildFlowParams(subId: String?, details: ProductDetails?): BillingFlowParams? {
            val offer = details?.subscriptionOfferDetails?.firstOrNull() ?: return null
            val offerToken: String = offer.offerToken

            val paramsBuilder = BillingFlowParams.newBuilder().setProductDetailsParamsList(
                listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(details)
                        .setOfferToken(offerToken)
                        .build()
                )
            )

            // Ensure that the subId is not null or blank
            subId?.takeIf { it.isNotBlank() }?.also {
                // Prorated replacement of the old purchase token is added only for a non-blank
                // subId; null or blank subIds give a plain new purchase.
                paramsBuilder.setSubscriptionUpdateParams(
                    BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                        .setOldPurchaseToken(it)
                        .setSubscriptionReplacementMode(
                            BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.CHARGE_PRORATED_PRICE
                        ).build()
                )
            }

            return paramsBuilder.build()
        }

        private fun buildFlowParamsFlow(
            subId: String?,
            details: ProductDetails?,
        ): Flow<BillingFlowParams?> =
            buildFlowParams(subId, details).let { flowOf(it) }

        private fun isOkCode(code: Int): Boolean {
            return code == BillingClient.BillingResponseCode.OK
        }

        /**
         * Holds the application context rather than the given one, so no Activity is kept by this
         * reference.
         */
        private fun createAppContextRef(): WeakReference<Context>? {
            return AppContextHolder.getContext()?.run {
                WeakReference(applicationContext)
            }
        }

        private fun BillingClient.isConnected(): Boolean {
            return connectionState == BillingClient.ConnectionState.CONNECTED
        }

        /**
         * Support means an OK response code for the SUBSCRIPTIONS feature query; any other code
         * counts as unsupported.
         */
        private fun isSubscriptionsSupported(client: BillingClient): Boolean {
            return isOkCode(
                client.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).responseCode)
        }

        private fun isSuccess(result: BillingResult): Boolean {
            return isOkCode(result.responseCode)
        }

        private fun ProductDetails.SubscriptionOfferDetails.toOfferDetails(): ListItem.OfferDetails {
            return ListItem.OfferDetails(
                a(),
                offerToken,
                pricingPhases.pricingPhaseList.map {
                    it.toPricingPhase()
                }
            )
        }

        /**
         * Wraps the exception from createError as an ApiResponse.Error.
         */
        private fun createErrorResult(msg: String, code: Int): ApiResponse.Error {
            return createError(msg, code).toFailure()
        }

        private fun ProductDetails.PricingPhase.toPricingPhase(): ListItem.PricingPhase {
            return ListItem.PricingPhase(
                formattedPrice,
                priceAmountMicros,
                priceCurrencyCode,
                a()
            )
        }

        /**
         * A purchase with no products gets an empty product id; the state comes from toState.
         */
        private fun Purchase.toPurchaseRecord(): PurchaseRecord {
            return PurchaseRecord(
                products.firstOrNull() ?: "",
                purchaseToken,
                purchaseTime,
                toState(),
                h(),
                i(),
                g(),
                a() ?: "",
                b()
            )
        }

        /**
         * Purchased maps to Submitted and pending to Pending; any other state, including
         * unspecified, becomes Unknown.
         */
        private fun Purchase.toState(): PurchaseRecord.State {
            return when (purchaseState) {
                Purchase.PurchaseState.PURCHASED -> PurchaseRecord.State.Submitted
                Purchase.PurchaseState.PENDING -> PurchaseRecord.State.Pending
                else -> PurchaseRecord.State.Unknown
            }
        }

        /**
         * The message goes to the caller, and the cause records the raw code; for example, code 4
         * gives status PlanInvalid with cause text ending "ErrorCode = 4".
         */
        private fun createError(msg: String, code: Int): Billing.Exception {
            val cause =
                RuntimeException("Something Wrong with Google Billing, ErrorCode = $code")
            return Billing.Exception(code.toStatus(), msg, cause)
        }

        /**
         * Maps Billing Library response codes, plus -2 used above for unsupported devices, to
         * BillingStatus; for example, 7 becomes PlanOwned and an unlisted code such as 6 becomes
         * Unknown.
         */
        private fun Int.toStatus(): Billing.BillingStatus {
            return when (this) {
                -2 -> Billing.BillingStatus.NotSupported
                -1, 2, 3 -> Billing.BillingStatus.Unavailable
                0 -> Billing.BillingStatus.Success
                1 -> Billing.BillingStatus.Canceled
                4 -> Billing.BillingStatus.PlanInvalid
                5 -> Billing.BillingStatus.Internal
                7 -> Billing.BillingStatus.PlanOwned
                8 -> Billing.BillingStatus.PlanNotOwned
                else -> Billing.BillingStatus.Unknown
            }
        }
    }
}
