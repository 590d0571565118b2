/*
 * Routes access requests through one shared delegate per delegate class, created on first use and
 * re-initialised with the same account, billing, delegate class and refresh trigger before each
 * call. A combined flow watches account state, refresh requests and billing events. For each new
 * combination it recomputes the user type through the user-type delegate and caches distinct
 * results in a volatile field, which the settings getter and receipt verification read. Price,
 * purchase and receipt requests each return a cold flow that runs its delegate on the configured
 * dispatcher and emits one result. The companion keeps a single shared instance and forwards
 * outside events to the price-change delegate.
 */
package unnamed

import au.com.obvelix.pubapps.access.Access
import au.com.obvelix.pubapps.access.internal.delegate.AccessDelegate
import au.com.obvelix.pubapps.access.internal.delegate.PriceChangeAccessDelegate
import au.com.obvelix.pubapps.access.internal.delegate.SubscriptionDelegate
import au.com.obvelix.pubapps.access.internal.delegate.UserTypeDelegate
import au.com.obvelix.pubapps.access.internal.delegate.PurchaseAccessDelegate
import au.com.obvelix.pubapps.account.Account
import au.com.obvelix.pubapps.account.user.model.Profile
import au.com.obvelix.pubapps.account.user.model.UserDetails
import au.com.obvelix.pubapps.account.validation.model.PurchaseResult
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

    // Last user type produced by the access flow. It is null until the first result and is read
    // back as the stateIn initial value, as input to the next recompute and by receipt
    // verification.
    @Volatile
    private var accessState: UserType? = null

    // Set by a purchase and consumed by the next user type update.
    @Volatile
    private var asyncLinkPending: Boolean = false

    // Falls back to default instances when none were supplied.
    override val billing: Billing by lazy { billing ?: Billing.create() }
    override val account: Account by lazy { account ?: Account.create(baseUrl) }

    // Null when no app context is available; the access flow is then empty and every delegate
    // receives a null scope.
    private val scope: CoroutineScope? by lazy { TestAppContextHolder.getAppContext()?.let { applicationScope(it) } }

    // computeIfAbsent makes concurrent callers share one instance per class; init runs again on
    // every use, not only at creation.
    private val delegates = ConcurrentHashMap<Class<*>, AccessDelegate>()

    // Emitting true forces the access state to be recomputed.
    private val refreshTrigger = MutableStateFlow(false)

    // Recomputes the access state whenever the account state, the billing purchases or a refresh request change.
    private val accessFlow: Flow<UserType?> by lazy {
        // combine waits for every source to emit once, so refresh requests get a leading false and
        // billing gets a leading success with an empty list. This lets the first non-null account
        // state be processed without waiting for a refresh or a billing event. transformLatest
        // cancels an unfinished recompute when any input changes, and each recompute fails if it
        // exceeds timeoutSeconds.
        scope?.let { appScope ->
            combine(
                this.account.state.filterNotNull(),
                refreshTrigger.filter { it }.onStart { emit(false) },
                this.billing.events.onStart { emit(successOf(Billing.BillingStatus.Success to emptyList<SubscriptionPurchase>(), true)) }
            ) { state, refresh, purchases -> kotlin.Triple(state, refresh, purchases) }
                .transformLatest { triple ->
                    emitAll(updateUserType(triple.first, triple.third as AuthResult<*>).timeout(timeoutSeconds.seconds))
                }
                .distinctUntilChanged()
                .onEach { accessState = it }
                .flowOn(dispatcher)
                .stateIn(appScope, SharingStarted.Eagerly, accessState)
        } ?: emptyFlow()
    }

    override fun queryPrice(
        price: ProductDetailsItem.Price?,
        planId: String?,
        timestamp: Long,
        expiryMs: Long
    ): Flow<Any?> {
        // Nothing runs until the flow is collected, and each collection invokes the delegate
        // again.
        return flow {
            emit(traced("queryPrice") {
                val delegate = delegates.computeIfAbsent(PriceChangeAccessDelegate::class.java) {
                    PriceChangeAccessDelegate()
                } as PriceChangeAccessDelegate
                delegate.init(account, billing, delegateClass, refreshTrigger)
                invokeDelegate(delegate, PriceChangeAccessDelegate.Params(price, planId, timestamp, expiryMs))
            })
        }.flowOn(dispatcher)
    }

    override fun restoreData(
        priority: (suspend () -> UserDetails?)?,
        charset: (suspend () -> Profile?)?,
        category: (suspend () -> PurchaseResult?)?,
        priceShownTimeMs: Long?
    ): Flow<AuthResult<*>> {
        // A null value gives an empty user id. Only a non-empty id with a positive shown time is
        // handed to the price-change delegate. For example, a user id with a shown time of 0 sends
        // nothing.
        return account.observe(priority, charset, category).onEach { result ->
            val userId = (result.valueOrNull() as String?) ?: ""
            val shownTimeMs = priceShownTimeMs?.takeIf { it > 0L && userId.isNotEmpty() }
            if (shownTimeMs != null) {
                val delegate = delegates.computeIfAbsent(PriceChangeAccessDelegate::class.java) {
                    PriceChangeAccessDelegate()
                } as PriceChangeAccessDelegate
                delegate.init(account, billing, delegateClass, refreshTrigger)
                dispatchResponse(delegate, userId to shownTimeMs)
            }
        }.map {
            // Callers only learn whether the restore succeeded; a success value is replaced by
            // Unit and a failure passes through as is.
            when (it) {
                is AuthResult.Success -> AuthResult.Success(Unit)
                is AuthResult.Failure -> it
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
            emit(traced("purchasePlan") {
                // Set before the purchase starts so the next user-type recompute picks it up;
                // updateUserType then clears it.
                asyncLinkPending = asyncLink

                val delegate = delegates.computeIfAbsent(SubscriptionDelegate::class.java) {
                    SubscriptionDelegate()
                } as SubscriptionDelegate
                delegate.init(account, billing, delegateClass, refreshTrigger)

                invokeDelegate(delegate, SubscriptionDelegate.Params(planId, previousToken, filter))
            })
        }.flowOn(dispatcher)
    }

    // Every caller gets the same shared flow, or an empty one when there is no scope.
    override fun observePurchases(): Flow<UserType?> = accessFlow

    override val settings: UserType?
        get() = accessState

    override fun verifyReceipt(
        receipt: Receipt?,
        planId: String?,
        autoLink: Boolean,
        filter: (String?, Receipt.Status) -> Boolean
    ): Flow<Any?> = flow {
        emit(traced("verifyReceipt") {
            val delegate = delegates.computeIfAbsent(PurchaseAccessDelegate::class.java) {
                PurchaseAccessDelegate()
            } as PurchaseAccessDelegate
            delegate.init(account, billing, delegateClass, refreshTrigger)
            // Passes the last cached user type, so the result depends on the most recent value of
            // the access flow.
            invokeDelegate(delegate, PurchaseAccessDelegate.Params(receipt, planId, autoLink, accessState, filter))
        })
    }.flowOn(dispatcher)

    private fun sendToDelegates(event: Pair<String, Long>) {
        // Takes effect only if queryPrice or restoreData has already created the price-change
        // delegate; otherwise the event is dropped.
        val delegate = delegates[PriceChangeAccessDelegate::class.java] as? PriceChangeAccessDelegate
        if (delegate != null) {
            dispatchResponse(delegate, event)
        }
    }

    private suspend fun invokeDelegate(delegate: AccessDelegate, params: AccessDelegate.Params): Any? {
        return delegate.checkAccess(scope, dispatcher, params)
    }

    private fun dispatchResponse(delegate: AccessDelegate, value: Any?) {
        delegate.onStart(scope, value)
    }

    // The params capture asyncLinkPending before it is cleared below, so one purchase flag affects
    // exactly one recompute. The callback lets the user-type delegate report a completion for a
    // user id to the subscription delegate.
    private suspend fun updateUserType(id: Account.AccountState, idleTimeout: AuthResult<*>): Flow<UserType> {
        val params = UserTypeDelegate.Params(
            id,
            asyncLinkPending,
            idleTimeout,
            accessState,
            baseUrl
        ) { userId, idleTimeout ->
            val delegate = delegates.computeIfAbsent(SubscriptionDelegate::class.java) {
                SubscriptionDelegate()
            } as SubscriptionDelegate
            delegate.init(account, billing, delegateClass, refreshTrigger)
            dispatchResponse(delegate, SubscriptionDelegate.Response.Completion(userId, idleTimeout))
        }
        if (asyncLinkPending) {
            asyncLinkPending = false
        }
        val delegate = delegates.computeIfAbsent(UserTypeDelegate::class.java) {
            UserTypeDelegate()
        } as UserTypeDelegate
        delegate.init(account, billing, delegateClass, refreshTrigger)
        return invokeDelegate(delegate, params) as Flow<UserType>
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
            // Double-checked locking means only the first call's arguments build the instance.
            // Later calls return it unchanged whatever they pass. A null dispatcher becomes
            // Dispatchers.IO, and a timeout of zero or less becomes 10 seconds.
            val current = instance ?: synchronized(this) {
                instance ?: AccessManager(baseUrl, clazz, account, billing, dispatcher ?: Dispatchers.IO,
                    if (timeoutSeconds > 0) timeoutSeconds else 10
                ).also { instance = it }
            }
            return current as AccessManager<E>
        }

        /**
         * Does nothing before any instance has been created.
         */
        fun dispatchEvent(event: Pair<String, Long>) {
            instance?.sendToDelegates(event)
        }
    }
}
