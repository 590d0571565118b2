package unnamed

import au.com.obvelix.pubapps.access.Access
import au.com.obvelix.pubapps.access.internal.delegate.AccessDelegate
import au.com.obvelix.pubapps.access.internal.delegate.PriceQueryDelegate
import au.com.obvelix.pubapps.access.internal.delegate.SubscriptionDelegate
import au.com.obvelix.pubapps.access.internal.delegate.UserTypeDelegate
import au.com.obvelix.pubapps.access.internal.delegate.VerificationDelegate
import au.com.obvelix.pubapps.account.Account
import au.com.obvelix.pubapps.account.validation.model.Receipt
import au.com.obvelix.pubapps.core.billing.Billing
import java.util.concurrent.ConcurrentHashMap
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.*

@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
internal class AccessManager<E> private constructor(
    private val baseUrl: String,
    private val delegateClass: Class<E>,
    account: Account?,
    billing: Billing?,
    private val dispatcher: CoroutineDispatcher,
    private val timeoutSeconds: Int
) : AccessBase(), Access {

    @Volatile
    private var accessState: AccessState? = null

    // Set by a purchase and consumed by the next user type update.
    @Volatile
    private var asyncLinkPending: Boolean = false

    // Falls back to default instances when none were supplied.
    override val billing: Billing by lazy { billing ?: Billing.create() }
    override val account: Account by lazy { account ?: Account.create(baseUrl) }

    // Null when there is no app context; accessFlow is then empty and delegates receive a null
    // scope.
    private val scope: CoroutineScope? by lazy { getAppContext()?.let { applicationScope(it) } }

    // One shared delegate per delegate class, created on first use and re-initialised on every
    // call.
    private val delegates = ConcurrentHashMap<Class<*>, AccessDelegate<E>>()

    // Emitting true forces the access state to be recomputed.
    private val refreshTrigger = MutableStateFlow(false)

    // Recomputes the access state whenever the account state, the billing purchases or a refresh request change.
    private val accessFlow: Flow<AccessState?> by lazy {
        // combine waits for every source to emit once, so the refresh and purchase sources are
        // seeded with onStart values so that the first account state alone produces an access
        // state. transformLatest cancels an update still running when new input arrives, and the
        // timeout fails the flow if the update emits nothing within timeoutSeconds. The state is
        // shared eagerly in the app scope, starting from the last cached value.
        scope?.let { appScope ->
            combine(
                account.state.filterNotNull(),
                refreshTrigger.filter { it }.onStart { emit(false) },
                billing.purchaseUpdates().onStart { emit(successOf(Billing.BillingStatus.Success to emptyList(), true)) }
            ) { state, refresh, purchases -> Triple(state, refresh, purchases) }
                .transformLatest { triple ->
                    emitAll(updateUserType(triple.first, triple.third).timeout(timeoutSeconds.seconds))
                }
                .distinctUntilChanged()
                .onEach { accessState = it }
                .flowOn(dispatcher)
                .stateIn(appScope, SharingStarted.Eagerly, accessState)
        } ?: emptyFlow()
    }

    override fun queryPrice(
        price: Pricing.Price?,
        planId: String?,
        timestamp: Long,
        expiryMs: Long
    ): Flow<Any?> {
        return flow {
            emit(trace("queryPrice") {
                val delegate = delegates.computeIfAbsent(PriceQueryDelegate::class.java) {
                    PriceQueryDelegate<E>()
                } as PriceQueryDelegate<E>
                delegate.initialize(account, billing, delegateClass, refreshTrigger)
                invokeDelegate(delegate, PriceQueryDelegate.PriceChangeParams(price, planId, timestamp, expiryMs))
            })
        }.flowOn(dispatcher)
    }

    override fun restoreData(
        priority: ((Any?) -> Unit)?,
        charset: ((Any?) -> Unit)?,
        category: ((Any?) -> Unit)?,
        priceShownTimeMs: Long?
    ): Flow<Any?> {
        return account.observe(priority, charset, category).onEach { result ->
            val userId = (result.valueOrNull() as String?) ?: ""
            // Dispatch only when a positive shown time and a user id are both present.
            val shownTimeMs = priceShownTimeMs?.takeIf { it > 0L && userId.isNotEmpty() }
            if (shownTimeMs != null) {
                val delegate = delegates.computeIfAbsent(PriceQueryDelegate::class.java) {
                    PriceQueryDelegate<E>()
                } as PriceQueryDelegate<E>
                delegate.initialize(account, billing, delegateClass, refreshTrigger)
                dispatchResponse(delegate, userId to shownTimeMs)
            }
        }.map {
            // Success values are replaced with Unit; failures pass through unchanged.
            when (it) {
                is Outcome.Success -> Outcome.Success(Unit)
                is Outcome.Failure -> it
            }
        }.flowOn(dispatcher)
    }

    override fun purchasePlan(
        planId: String,
        asyncLink: Boolean,
        previousToken: String?,
        filter: (Receipt.Status) -> Boolean
    ): Flow<Any?> {
        return flow {
            emit(trace("purchasePlan") {
                // Set before the purchase runs so the user type update it triggers links
                // asynchronously.
                asyncLinkPending = asyncLink

                val delegate = delegates.computeIfAbsent(SubscriptionDelegate::class.java) {
                    SubscriptionDelegate<E>()
                } as SubscriptionDelegate<E>
                delegate.initialize(account, billing, delegateClass, refreshTrigger)

                invokeDelegate(delegate, SubscriptionDelegate.Params(planId, previousToken, filter))
            })
        }.flowOn(dispatcher)
    }

    override fun observePurchases(): Flow<AccessState?> = accessFlow

    override fun getSettings(): AccessState? {
        return accessState
    }

    override fun verifyReceipt(
        receipt: Receipt?,
        planId: String?,
        autoLink: Boolean,
        filter: (String, Receipt.Status) -> Boolean
    ): Flow<Any?> = flow {
        emit(trace("verifyReceipt") {
            val delegate = delegates.computeIfAbsent(VerificationDelegate::class.java) {
                VerificationDelegate<E>()
            } as VerificationDelegate<E>
            delegate.initialize(account, billing, delegateClass, refreshTrigger)
            // Passes the cached access state, which is null until the first computation completes.
            invokeDelegate(delegate, VerificationDelegate.VerifyParams(receipt, planId, autoLink, accessState, filter))
        })
    }.flowOn(dispatcher)

    private fun sendToDelegates(event: AccessEvent) {
        // Events are dropped until a price query or restore has created this delegate.
        val delegate = delegates[PriceQueryDelegate::class.java] as? PriceQueryDelegate<E>
        if (delegate != null) {
            dispatchResponse(delegate, event)
        }
    }

    private suspend fun invokeDelegate(delegate: AccessDelegate<E>, params: AccessDelegate.Params): Any? {
        return delegate.execute(scope, dispatcher, params)
    }

    private fun dispatchResponse(delegate: AccessDelegate<E>, value: Any?) {
        delegate.handle(scope, value)
    }

    private suspend fun updateUserType(id: Account.AccountState, idleTimeout: Outcome<*>): Flow<AccessState> {
        val params = UserTypeDelegate.UserTypeParams(
            id,
            asyncLinkPending,
            idleTimeout,
            accessState,
            baseUrl
        ) { userId, idleTimeout ->
            val delegate = delegates.computeIfAbsent(SubscriptionDelegate::class.java) {
                SubscriptionDelegate<E>()
            } as SubscriptionDelegate<E>
            delegate.initialize(account, billing, delegateClass, refreshTrigger)
            dispatchResponse(delegate, SubscriptionDelegate.Response.Completion(userId, idleTimeout))
        }
        // The flag is already copied into params, so clearing it here applies one pending async
        // link to exactly one update.
        if (asyncLinkPending) {
            asyncLinkPending = false
        }
        val delegate = delegates.computeIfAbsent(UserTypeDelegate::class.java) {
            UserTypeDelegate<E>()
        } as UserTypeDelegate<E>
        delegate.initialize(account, billing, delegateClass, refreshTrigger)
        return invokeDelegate(delegate, params) as Flow<AccessState>
    }

    companion object {
        @Volatile
        private var instance: AccessManager<*>? = null

        @Suppress("UNCHECKED_CAST")
        fun <E> getOrCreate(
            baseUrl: String,
            clazz: Class<E>,
            account: Account?,
            billing: Billing?,
            dispatcher: CoroutineDispatcher?,
            timeoutSeconds: Int
        ): AccessManager<E> {
            // Double-checked locking: only the first call's arguments build the instance, and
            // later calls get it back whatever they pass.
            val current = instance ?: synchronized(this) {
                instance ?: AccessManager(baseUrl, clazz, account, billing, dispatcher ?: Dispatchers.IO,
                    if (timeoutSeconds > 0) timeoutSeconds else 10
                ).also { instance = it }
            }
            // Unchecked: a caller passing a different clazz than the first call still gets the
            // existing instance.
            return current as AccessManager<E>
        }

        /**
         * Does nothing when no instance has been created yet.
         */
        fun dispatchEvent(event: AccessEvent) {
            instance?.sendToDelegates(event)
        }
    }
}
