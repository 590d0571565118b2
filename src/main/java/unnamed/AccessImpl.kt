/*
 * Provides one shared access object that lazily resolves an Account and a Billing, keeps one
 * delegate per delegate class, and runs each purchase, price or verification request by
 * initializing that delegate with the account, billing, class and async link flag before calling
 * checkAccess on it. The purchase state stream combines account state, pending link signals and
 * billing results, hands each combination to the user type delegate, and records the latest
 * emitted state in a volatile field. A purchasePlan call marks a link as pending, and the next
 * user type fetch consumes and clears that mark.
 */
package unnamed

import au.com.obvelix.pubapps.access.Access
import au.com.obvelix.pubapps.access.internal.delegate.AccessDelegate
import au.com.obvelix.pubapps.access.internal.delegate.PriceQueryDelegate
import au.com.obvelix.pubapps.access.internal.delegate.SubscriptionDelegate
import au.com.obvelix.pubapps.access.internal.delegate.UserTypeDelegate
import au.com.obvelix.pubapps.access.internal.delegate.VerificationDelegate
import au.com.obvelix.pubapps.account.Account
import au.com.obvelix.pubapps.account.user.model.Profile
import au.com.obvelix.pubapps.account.user.model.UserDetails
import au.com.obvelix.pubapps.account.validation.model.Receipt
import au.com.obvelix.pubapps.account.validation.model.PurchaseResult
import au.com.obvelix.pubapps.core.billing.Billing
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.timeout
import java.util.concurrent.ConcurrentHashMap
import kotlin.time.Duration.Companion.seconds

/**
 * The constructor is private, so instances come only from Factory.create, which keeps a single
 * instance.
 */
public class AccessImpl private constructor(
    private val baseUrl: String,
    private val clazz: Class<*>,
    account: Account?,
    billing: Billing?,
    private val dispatcher: CoroutineDispatcher,
    private val timeoutSeconds: Int,
) : BaseAccess(), Access {

    override fun restoreData(
        userDetails: (suspend () -> UserDetails?)?,
        profile: (suspend () -> Profile?)?,
        purchase: (suspend () -> PurchaseResult?)?,
        priceShownTimeMs: Long?
    ): Flow<ApiResponse> = flow<ApiResponse> {
        // Each account emission passes through unchanged; only when priceShownTimeMs is above zero
        // (for example 1500, but not null or 0) is the time also dispatched to the price query
        // delegate.
        emitAll(getAccount().observeAccount(userDetails, profile, purchase).onEach {
            if (priceShownTimeMs != null && priceShownTimeMs > 0) {
                // computeIfAbsent keeps one delegate per class even under concurrent calls, while
                // init runs again on every use with the current account, billing, class and link
                // flow.
                val newChangeDelegate = delegates.computeIfAbsent(PriceQueryDelegate::class.java) {
                    PriceQueryDelegate()
                }
                val priceChangeDelegate = newChangeDelegate as PriceQueryDelegate
                priceChangeDelegate.init(getAccount(),  getBilling(), clazz, asyncLinkFlow)
                dispatchValue(priceChangeDelegate, priceShownTimeMs)
            }
        })
    }.flowOn(dispatcher)

    override fun purchasePlan(
        planId: String, asyncLink: Boolean,
        previousToken: String?,
        filter: (Receipt.Status) -> Boolean
    ): Flow<PurchaseResponse?> = flow<PurchaseResponse?> {
        val result = execute("purchasePlan") {
            // Set before the delegate runs so that the next fetchUserType sees the pending link,
            // passes it on once and then clears it.
            linkPending = asyncLink
            val newDelegate = delegates.computeIfAbsent(SubscriptionDelegate::class.java) {
                SubscriptionDelegate()
            }
            val subscriptionDelegate = newDelegate as SubscriptionDelegate
            subscriptionDelegate.init(getAccount(), getBilling(), clazz, asyncLinkFlow)
            val params = SubscriptionDelegate.SubscribeParams(
                planId, previousToken, filter
            )
            executeDelegate(subscriptionDelegate, params)
        }
        emit(result)
    }.flowOn(dispatcher)

    /**
     * The first call builds the shared state flow and caches it, so later calls return the same
     * flow.
     */
    override fun observeState(): Flow<PurchaseState?> = getLinkFlow()

    /**
     * Returns the last state recorded by the state flow, or null before anything has been emitted.
     */
    override fun getSession(): PurchaseState? = state

    override fun getAccount(): Account = this.accountLazy.value

    override fun getBilling(): Billing = billingLazy.value

    override fun queryPrice(
        price: ListItem.Price?,
        planId: String?,
        timestamp: Long,
        expiryMs: Long,
        selector: (List<PriceOption>) -> PriceOption
    ): Flow<ProductDetailsResult?> = flow<ProductDetailsResult?> {
        val result = execute("queryPrice") {
            val priceChangeDelegate = delegates.computeIfAbsent(PriceQueryDelegate::class.java) {
                PriceQueryDelegate()
            } as PriceQueryDelegate
            priceChangeDelegate.init(getAccount(), getBilling(), clazz, asyncLinkFlow)
            val params = PriceQueryDelegate.PriceChangeParams(
                price, planId, timestamp, expiryMs, selector
            )
            executeDelegate(priceChangeDelegate, params)
        }
        emit(result)
    }.flowOn(dispatcher)

    override fun verifyReceipt(
        receipt: PlanInfo?,
        planId: String?,
        autoLink: Boolean,
        filter: (Receipt.Status) -> Boolean
    ): Flow<Boolean?> = flow<Boolean?> {
        val result = execute("verifyReceipt") {
            val delegate = delegates.computeIfAbsent(VerificationDelegate::class.java) {
                VerificationDelegate()
            } as VerificationDelegate
            delegate.init(getAccount(), getBilling(), clazz, asyncLinkFlow)
            // The current state snapshot travels with the request, so verification sees whatever
            // the state flow last recorded.
            val params = VerificationDelegate.LinkParams(
                receipt,
                planId,
                autoLink,
                state,
                filter
            )
            executeDelegate(delegate, params)
        }
        emit(result)
    }.flowOn(dispatcher)


    @Volatile
    private var state: PurchaseState? = null

    @Volatile
    private var linkPending: Boolean = false

    /**
     * An injected Billing or Account wins; otherwise the shared instance is fetched on first use
     * only.
     */
    private val billingLazy = lazy { billing ?: Billing.getInstance() }
    private val accountLazy = lazy { account ?: Account.getInstance(baseUrl) }
    private val scopeLazy = lazy { createScope() }

    /**
     * Keyed by delegate class, so each delegate type has at most one instance, reused across
     * calls.
     */
    private val delegates = ConcurrentHashMap<Class<*>, AccessDelegate>()
    /**
     * Shared with every delegate through init; only true values reach the state flow's combine.
     */
    private val asyncLinkFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val linkFlowLazy = lazy { buildState() }

    private suspend fun executeDelegate(
        delegate: AccessDelegate,
        params: AccessDelegate.Params,
    ): Any? {
        // The scope is null when no application context is set, and that null is passed on to the
        // delegate as is.
        return delegate.checkAccess(getScope(), dispatcher, params)
    }

    private suspend fun fetchUserType(
        syncState: Account.AccountState?,
        response: ApiResponse?
    ): Flow<PurchaseState?> {
        // linkPending is read into the request before it is cleared below, so exactly one request
        // carries the true value.
        val request = UserTypeDelegate.UserTypeParams(
            syncState,
            linkPending,
            response,
            state,
            baseUrl,
            { planId, subscriptionResponse -> fetchSubscription(planId, subscriptionResponse) }
        )
        if (linkPending) linkPending = false
        val newDelegate = delegates.computeIfAbsent(UserTypeDelegate::class.java) {
            UserTypeDelegate()
        }
        val delegate = newDelegate as UserTypeDelegate
        delegate.init(getAccount(), getBilling(), clazz, asyncLinkFlow)
        @Suppress("UNCHECKED_CAST")
        return executeDelegate(delegate, request) as Flow<PurchaseState?>
    }

    /**
     * Runs as the callback inside the user type request and forwards a completion for planId to
     * the subscription delegate.
     */
    private fun fetchSubscription(planId: String?, response: ApiResponse?) {
        val newDelegate = delegates.computeIfAbsent(SubscriptionDelegate::class.java) {
            SubscriptionDelegate()
        }
        val subDelegate = newDelegate as SubscriptionDelegate
        subDelegate.init(getAccount(), getBilling(), clazz, asyncLinkFlow)
        dispatchValue(
            subDelegate,
            SubscriptionDelegate.Response.Completion(planId, response)
        )
    }

    private fun dispatchValue(
        delegate: AccessDelegate,
        value: Any?,
    ) {
        delegate.onStart(getScope(), value)
    }

    private fun buildState():
            Flow<PurchaseState?> {
        // With no app scope the result is an empty flow, and because linkFlowLazy caches it,
        // observeState never emits for this instance.
        val scope = getScope() ?: return emptyFlow()
        // Each new combination cancels the previous user type fetch through transformLatest; each
        // fetch fails if it does not finish within timeoutSeconds; repeated equal states are
        // dropped before being stored and shared eagerly, starting from the current state.
        return combine(
            getAccount().state.filterNotNull(),
            // Only pending link requests pass; the initial false lets combine start right away
            asyncLinkFlow.filter { it }.onStart { emit(false) },
            getBilling().results().onStart {
                // Seeds a successful empty billing result so that combine can emit before billing
                // reports anything.
                emit(apiResponseOf(Billing.BillingStatus.Success to emptyList(), true))
            }
        ) { syncState, linked, response -> Triple(syncState, linked, response) }
            .transformLatest { (syncState, _, response) ->
                emitAll(
                    fetchUserType(
                        syncState,
                        response
                    )
                        .timeout(timeoutSeconds.seconds)
                )
            }
            .distinctUntilChanged()
            .onEach { this@AccessImpl.state = it }
            .flowOn(dispatcher)
            .stateIn(
                scope = scope,
                started = SharingStarted.Eagerly,
                initialValue = state
            )
    }

    /**
     * Returns null when AppContextHolder has no context, and every scope-dependent call then gets
     * null.
     */
    private fun createScope(): CoroutineScope? {
        return AppContextHolder.context?.let { getAppScope(it) }
    }

    /**
     * Does nothing unless a price query delegate was already created by restoreData or queryPrice.
     */
    private fun sendPriceShown(value: Long?) {
        val delegate = delegates[PriceQueryDelegate::class.java]
        if (delegate is PriceQueryDelegate) {
            dispatchValue(delegate, value)
        }
    }

    private fun getScope(): CoroutineScope? = this.scopeLazy.value

    private fun getLinkFlow(): Flow<PurchaseState?> = this.linkFlowLazy.value


    companion object Factory {
        @Volatile
        private var instance: AccessImpl? = null

        fun create(
            baseUrl: String,
            clazz: Class<*>,
            account: Account?,
            billing: Billing?,
            dispatcher: CoroutineDispatcher?,
            timeoutSeconds: Int,
        ): AccessImpl {
            // Double-checked locking: after the first creation, later calls return that instance
            // and ignore their arguments.
            return instance ?: synchronized(this) {
                // A null dispatcher falls back to Dispatchers.IO, and a non-positive timeout falls
                // back to 10, so create(..., timeoutSeconds = 0) waits 10 seconds.
                instance ?: AccessImpl(
                    baseUrl, clazz, account, billing,
                    dispatcher = dispatcher ?: Dispatchers.IO,
                    timeoutSeconds = if (timeoutSeconds > 0) timeoutSeconds else 10,
                ).also {
                    instance = it
                }
            }
        }

        /**
         * Forwards the time the price was shown to the price query delegate of an existing instance.
         */
        fun proxy(priceShownTimeMs: Long?) {
            // A null time is ignored, and nothing happens when no instance has been created yet.
            priceShownTimeMs?.let {
                instance?.sendPriceShown(it)
            }
        }
    }
}
