/*
 * AccountImpl is the process-wide implementation of Account and the base-URL source for its own
 * network layer. The API client and the auth, paywall, validation, user and entitlement components
 * are built lazily, and any instance passed in replaces the default. Public operations return cold
 * flows run on dispatcher. Account state comes from merging the client's authenticated stream with
 * authEvents and resolving a profile for signed-in users. authState, authEvents and
 * fetchTimestamps are shared across calls, and the companion's maps are shared by every caller in
 * the process.
 */
package au.com.obvelix.pubapps.account.internal

import android.content.Context
import au.com.obvelix.pubapps.account.Account
import au.com.obvelix.pubapps.account.Account.AccountState
import au.com.obvelix.pubapps.account.Account.AccountState.AnonymousState
import au.com.obvelix.pubapps.account.Account.AccountState.SignedInState
import au.com.obvelix.pubapps.account.auth.AuthSource
import au.com.obvelix.pubapps.account.entitlement.EntitlementSource
import au.com.obvelix.pubapps.account.entitlement.repository.EntitlementRepository
import au.com.obvelix.pubapps.account.paywall.PaywallSource
import au.com.obvelix.pubapps.account.paywall.repository.PaywallRepository
import au.com.obvelix.pubapps.account.user.UserSource
import au.com.obvelix.pubapps.account.user.model.Profile
import au.com.obvelix.pubapps.account.user.model.UserDetails
import au.com.obvelix.pubapps.account.user.repository.UserRepository
import au.com.obvelix.pubapps.account.validation.ValidationSource
import au.com.obvelix.pubapps.account.validation.model.PurchaseResult
import au.com.obvelix.pubapps.account.validation.model.Receipt
import au.com.obvelix.pubapps.account.validation.repository.ValidationRepository
import au.com.obvelix.pubapps.core.network.cookies.Cookies
import au.com.obvelix.pubapps.core.network.graphql.EmbeddedErrorException
import au.com.obvelix.pubapps.core.network.util.InvalidAuthException
import au.com.obvelix.pubapps.core.network.util.UrlSource
import au.com.obvelix.pubapps.core.persistence.datastore.PreferencesStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unnamed.AccountBase
import unnamed.ApiEndpoint
import unnamed.AuthClient
import unnamed.AuthResult as Outcome
import unnamed.Entitlement as EntitlementDto
import unnamed.EntitlementOrigin
import unnamed.Logger
import unnamed.PreferenceStore
import unnamed.TestAppContextHolder
import unnamed.coroutineScope
import unnamed.asFailure
import unnamed.asSuccess
import unnamed.dataOrNull
import unnamed.dataWithCacheFlag
import unnamed.errorOrNull
import unnamed.isDebuggable
import unnamed.toFlow
import unnamed.toOutcome
import java.util.Optional
import java.util.concurrent.ConcurrentHashMap

/**
 * Instances come only from getInstance, which needs an app context before the first call; without
 * a coroutine scope from that context, state is an empty flow and no session refresh is launched.
 */
@Suppress("LongParameterList")
@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
internal class AccountImpl private constructor(
    context: Context,
    baseUrl: String,
    authSource: AuthSource?,
    validationRepository: ValidationRepository?,
    entitlementRepository: EntitlementRepository?,
    paywallRepository: PaywallRepository?,
    userRepository: UserRepository?,
    graphQlEndpoint: String?,
    private val dispatcher: CoroutineDispatcher,
) : AccountBase(), Account, UrlSource {

    /**
     * Written by syncState, reloadAccountData and refreshUserState from dispatcher threads and
     * read by syncState; it also supplies the initial value that stateIn captures while state is
     * built.
     */
    @Volatile
    internal var authState: AccountState? = null

    private val cookies: Cookies by lazy {
        Cookies.create()
    }
    private val client: AuthClient by lazy { AuthClient.getInstance() }
    private val accountApi: AccountApi by lazy {
        // The API client is shared by every default source below, so the cookie jar is built at
        // most once, when the first of them is needed.
        AccountApi.createApi(context, baseUrl, cookies, ApiEndpoint(graphQlEndpoint), client)
    }
    internal val authSource: AuthSource by lazy {
        // The default sources receive this instance, which serves as their UrlSource through
        // resolveBaseUrl.
        authSource ?: AuthSource.create(context, baseUrl, this, null, accountApi)
    }
    private val paywallRepository: PaywallRepository by lazy {
        paywallRepository ?: PaywallRepository.create(
            PaywallSource.createRemote(context, this, api = accountApi),
            PaywallSource.createLocal(context),
        )
    }
    internal val validationRepository: ValidationRepository by lazy {
        validationRepository ?: ValidationRepository.create(
            ValidationSource.createRemoteSource(context, this, api = accountApi),
            ValidationSource.createPreferencesSource(context),
        )
    }
    internal val userRepository: UserRepository by lazy {
        userRepository ?: UserRepository.create(
            UserSource.createRemote(context, this, api = accountApi),
            UserSource.createLocal(context),
        )
    }
    internal val entitlementRepository: EntitlementRepository by lazy {
        entitlementRepository ?: EntitlementRepository.createRepository(
            EntitlementSource.createRemote(context, this, accountApi),
            EntitlementSource.createLocal(context),
        )
    }

    /**
     * Each pair is (authenticated, forceSync) and is merged straight into state. It has a replay
     * of 1 and one extra buffer slot, so tryEmit from non-suspending code can hand off an event
     * without waiting for the collector.
     */
    internal val authEvents = MutableSharedFlow<Pair<Boolean, Boolean>>(1, 1)

    /**
     * Null when no app context is registered; state, the init launch and the background refresh in
     * observe all depend on it.
     */
    private val scopeLazy: CoroutineScope? by lazy { TestAppContextHolder.getAppContext()?.coroutineScope }
    private val preferences: PreferencesStore? by lazy {
        TestAppContextHolder.getAppContext()?.let { PreferenceStore.create(it, "store_account") }
    }

    // Time of the last fresh (non-cached) fetch per cache key.
    private val fetchTimestamps: MutableMap<String, Long> = LinkedHashMap()

    init {
        // The session refresh is launched once per instance, asynchronously, so construction does
        // not wait for it.
        scopeLazy?.launch(dispatcher) { RefreshSessionFlow(this@AccountImpl) }
    }

    private val baseUrl: String = baseUrl

    override fun resolveBaseUrl(): String = baseUrl

    /**
     * When the client reports unauthenticated, account data is reloaded before the pair is passed
     * on. mapLatest cancels a syncState still running when a newer event arrives, and
     * distinctUntilChanged drops repeated states. With SharingStarted.Eagerly, collection starts
     * as soon as the instance is built.
     */
    override val state: Flow<AccountState?> = scopeLazy?.let { scope ->
        merge(
            client.observeAuthenticated().filterNotNull().mapLatest { authenticated ->
                if (!authenticated) reloadAccountData(false)
                authenticated to false
            },
            authEvents,
        ).mapLatest { (authenticated, forceSync) -> syncState(authenticated, forceSync) }
            .distinctUntilChanged()
            .flowOn(dispatcher)
            .stateIn(scope, SharingStarted.Eagerly, authState)
    } ?: emptyFlow()

    /**
     * Emits the one result of purchaseStatusFetch on dispatcher; the refresh argument is not read
     * here.
     */
    override fun getProfile(refresh: Boolean) = flow {
        emit(traced("getPurchaseResult") {
            purchaseStatusFetch()
        })
    }.flowOn(dispatcher)

    override fun getReceipts(status: Receipt.Status?) =
        validationRepository.observeByStatus(status).flowOn(dispatcher)

    override fun validateReceipt(receipt: Receipt) =
        validationRepository.validatePurchase(receipt).flowOn(dispatcher)

    override fun submitPurchase(r: Receipt?) =
        validationRepository.refreshReceipt(r).flowOn(dispatcher)

    override fun recordPurchase(purchaseInfo: Receipt) =
        validationRepository.acknowledgePurchase(purchaseInfo).flowOn(dispatcher)

    /**
     * A null productId or source reaches the repository as an empty string.
     */
    override fun getPackages(
        productId: String?,
        isUpgrade: Boolean,
        source: String?,
    ) = paywallRepository.observePackages(productId.orEmpty(), isUpgrade, source.orEmpty())
        .flowOn(dispatcher)

    override fun <T : Enum<T>> getEntitlements(
        clazz: Class<T>,
        preferCache: Boolean,
        forceSync: Boolean,
        planIds: List<String>?,
    ) = flow {
        emit(traced("getEntitlements") {
            // The arguments are passed in this order: the account, forceSync, preferCache, clazz,
            // planIds.
            entitlementsSyncFetch(this@AccountImpl, forceSync, preferCache, clazz, planIds)
        })
    }.flowOn(dispatcher)

    /**
     * Like the sign-in, register, logout and reset operations below, this builds a cold flow that
     * emits at most one value, the result of traced around the step, and does no work until
     * collected.
     */
    override fun login(email: String, password: String, redirectUrl: String?) = flow {
        emit(traced("login") {
            signInAttempt(email, password, redirectUrl)
        })
    }.flowOn(dispatcher)

    override fun signInWithIdToken(idToken: String, redirectUrl: String?) = flow {
        emit(traced("socialLoginAuth0") {
            // Inside the flow builder, this is the flow's own collector, so the step object
            // receives both the collector and the account.
            IdTokenSignInCollector(this, this@AccountImpl, idToken, redirectUrl)()
        })
    }.flowOn(dispatcher)

    override fun signInWithAuthCode(
        authCode: String,
        redirectUrl: String,
        newsletterSubscriptions: List<String>?,
    ) = flow {
        emit(traced("socialLogin") {
            AuthCodeSignInCollector(this, this@AccountImpl, authCode, redirectUrl, newsletterSubscriptions)()
        })
    }.flowOn(dispatcher)

    override fun register(
        email: String,
        password: String,
        firstName: String?,
        lastName: String?,
        newsletterSubscriptions: List<String>?,
    ) = flow {
        emit(traced("register") {
            RegisterFlow(this@AccountImpl, email, password, firstName, lastName, newsletterSubscriptions)
        })
    }.flowOn(dispatcher)

    override fun socialLogin(provider: String, domain: String, token: String) = flow {
        emit(traced("syncWebAuth") {
            DomainTokenCollector(this, this@AccountImpl, domain, token)()
        })
    }.flowOn(dispatcher)

    override fun logout(redirectUrl: String?) = flow {
        Logger.info("Access: Logout")
        emit(traced("logout") { AuthRedirectFlow(this@AccountImpl, redirectUrl) })
    }.flowOn(dispatcher)

    override fun resetPassword(email: String) = flow {
        emit(traced("resetPassword") {
            SendPasswordResetFlow(this@AccountImpl, email)
        })
    }.flowOn(dispatcher)

    override fun observe(
        userDetails: (suspend () -> UserDetails?)?,
        profile: (suspend () -> Profile?)?,
        purchase: (suspend () -> PurchaseResult?)?,
    ) = flow<Outcome<*>> {
        // Once the flag is set, every later call completes without emitting anything.
        val migrated = preferences?.get("is_data_migration_completed", Boolean::class.javaObjectType) == true
        if (migrated) {
            emitAll(emptyFlow())
            return@flow
        }
        runCatching {
            // The purchase is handled first: its receipt is refreshed, and only then are receipts
            // with its status observed.
            val result = purchase?.invoke()
            if (result != null) {
                validationRepository.refreshReceipt(result.receipt).firstOrNull()
                validationRepository.observeByStatus(result.status).firstOrNull()
            }
            // Saved user details take priority. The profile is saved only if there is no details
            // callback, the callback returns null, or the save emits nothing.
            val outcome = userDetails?.invoke()?.let { userRepository.saveUserDetails(it).firstOrNull() }
                ?: profile?.invoke()?.let { userRepository.saveProfile(it).firstOrNull() }
            result?.receipt?.planId to outcome
        }.fold(
            onSuccess = { (planId, outcome) ->
                // The migration is attempted only once, whatever its result.
                preferences?.put("is_data_migration_completed", true)
                if (outcome is Outcome.Failure) {
                    // A failed save is passed on unchanged, and no plan id is emitted.
                    emit(outcome)
                } else {
                    // The plan id may be null, for example when no purchase was supplied, and it
                    // is still emitted as a success.
                    emitAll(planId.asSuccess(true).toFlow())
                    if (outcome != null) {
                        // The user state is refreshed in the background only when a save produced
                        // an outcome, so observe returns without waiting for the network.
                        scopeLazy?.launch(dispatcher) { refreshUserState() }
                    }
                }
            },
            onFailure = { error ->
                preferences?.put("is_data_migration_completed", true)
                emit(error.asFailure())
            },
        )
    }.flowOn(dispatcher)

    /**
     * Any failure from the token refresh is routed through handleAuthError, so an invalid session
     * also clears account data.
     */
    internal suspend fun refreshAuth(): Outcome<Unit> =
        runCatching {
            authSource.refreshToken()
            Unit.toOutcome()
        }.getOrElse { handleAuthError(it) }

    internal suspend fun <T : Enum<T>> toEntitlements(
        entitlements: List<EntitlementDto>?,
        clazz: Class<T>,
        fromCache: Boolean?,
        origin: EntitlementOrigin? = null,
    ): Outcome<List<T>> {
        // DTOs that resolve to no constant are dropped. Origins are recorded before distinct, so
        // duplicates only add to the same set. For example, the names "gold", "GOLD" and "x" with
        // enum GOLD give [GOLD, GOLD], record the origin once, and return [GOLD]. A null fromCache
        // is treated as false.
        entitlements
            ?.mapNotNull { resolveEntitlement(it, clazz) }
            ?.takeIf { it.isNotEmpty() }
            ?.also { resolved ->
                if (origin != null) {
                    resolved.forEach { recordOrigin(it, origin) }
                }
            }
            ?.distinct()
            ?.asSuccess(fromCache == true)
            ?.let { return it }
        // This is a plain RuntimeException, so an empty result is reported as a failure but never
        // triggers reloadAccountData.
        return handleAuthError(RuntimeException("No entitlements found."))
    }

    private fun <T : Enum<T>> resolveEntitlement(entitlement: EntitlementDto, clazz: Class<T>): T? =
        resolveNamedEntitlement(entitlement.name to entitlement.sources, clazz)

    /**
     * Resolution tries three steps in order: the enum's companion resolver, then a
     * case-insensitive match on constant names (so "premium" matches PREMIUM), then the failure
     * branch.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Enum<T>> resolveNamedEntitlement(
        entitlement: Pair<String, List<String>>,
        clazz: Class<T>,
    ): T? = resolverFor(clazz)?.resolve(entitlement.first, entitlement.second) as? T
        ?: clazz.enumConstants?.firstOrNull { it.name.equals(entitlement.first, ignoreCase = true) }
        ?: run {
            val message = "Entitlement(${clazz.name}) could not be resolved for name: ${entitlement.first}, " +
                "sources: ${entitlement.second}"
            val context = TestAppContextHolder.getAppContext()
            // Unresolvable entitlements fail loudly in debuggable builds only.
            if (context != null && context.isDebuggable) {
                throw RuntimeException(message)
            }
            Logger.error(message)
            null
        }

    internal suspend fun <T : Enum<T>> fetchEntitlementsOrEmpty(
        clazz: Class<T>,
        fetch: suspend () -> List<EntitlementDto>?,
    ): List<T> = runCatching {
        // A null fetch result, a failure outcome or any thrown exception gives an empty list;
        // results converted here are marked as coming from the cache.
        fetch()?.let { toEntitlements(it, clazz, true) }?.dataOrNull() ?: emptyList()
    }.getOrElse { emptyList() }

    internal suspend fun handleAuthError(error: Throwable): Outcome.Failure {
        // Only InvalidAuthException resets the account to anonymous; every other error is just
        // wrapped as a failure.
        if (error is InvalidAuthException) {
            reloadAccountData(false)
        }
        return error.asFailure()
    }

    internal suspend fun reloadAccountData(authenticated: Boolean) {
        // If one of the three parallel jobs fails, awaitAll cancels the others and rethrows, so
        // the later steps, including the event emission, do not run.
        coroutineScope {
            // The user, entitlement and receipt repositories are called in parallel with null or
            // empty inputs, and each result is awaited before continuing.
            listOf(
                async(dispatcher) { userRepository.saveUserDetails(null).firstOrNull() },
                async(dispatcher) { entitlementRepository.observeEntitlements(false, emptyList()).firstOrNull() },
                async(dispatcher) {
                    validationRepository.refreshReceipt(null).firstOrNull()
                    validationRepository.observeByStatus(null).firstOrNull()
                },
            ).awaitAll()
            clearEntitlementCache()
            if (!authenticated) {
                // Cookies are dropped only when the account becomes anonymous; a signed-in reload
                // keeps the session.
                cookies.clear()
            } else {
                // This runs alone and is awaited at once, so the profile read comes after the
                // repositories above have finished.
                val profile = async(dispatcher) {
                    userRepository.getUserDetails(false, false).firstOrNull()?.dataOrNull()?.profile
                }.await()
                authState = stateOf(profile, false)
            }
            // The event reaches state, whose syncState derives and stores its own state from it.
            authEvents.tryEmit(authenticated to false)
        }
    }

    /**
     * Returns true and stamps the key only for a success that was not served from cache; failures
     * and cached data leave the previous timestamp in place.
     */
    internal fun markFetched(outcome: Outcome<*>, key: String): Boolean {
        if (outcome is Outcome.Success) {
            val data = outcome.dataWithCacheFlag()
            if (data != null && !data.second) {
                fetchTimestamps[key] = System.currentTimeMillis()
                return true
            }
        }
        return false
    }

    // Anonymous entitlements are kept for two hours, everything else for five seconds.
    internal fun isCacheExpired(key: String): Boolean {
        // A key that was never stamped counts as fetched at 0, so it is always expired. A normal
        // key stamped at time t is expired from t+5001 ms onward.
        val maxAge = if (key == "anonymous_entitlements_cache_timestamp") 7200000L else 5000L
        return System.currentTimeMillis() - fetchTimestamps.getOrDefault(key, 0L) > maxAge
    }

    private fun stateOf(profile: Profile?, forceSync: Boolean): AccountState =
        if (profile != null) {
            SignedInState(profile, forceSync)
        } else {
            AnonymousState(forceSync)
        }

    /**
     * Asks for a forced refresh of user details. If the flow emits nothing, authState and state
     * are left unchanged.
     */
    internal suspend fun refreshUserState() {
        observeUserDetails(true, true).firstOrNull()?.let { outcome ->
            val details = outcome.dataOrNull()
            authState = stateOf(details?.profile, false)
            authEvents.tryEmit((authState is SignedInState) to false)
        }
    }

    internal fun observeUserDetails(
        preferCache: Boolean = true,
        forceRefresh: Boolean = false,
    ): Flow<Outcome<UserDetails?>> = userRepository.getUserDetails(preferCache, forceRefresh).onEach { outcome ->
        // A forbidden error means the session is no longer valid.
        val forbidden = (outcome.errorOrNull() as? EmbeddedErrorException)?.takeIf { it.isForbidden() }
        // The event drives state to anonymous, but unlike handleAuthError it does not reload
        // repositories or clear cookies.
        if (forbidden != null) {
            authEvents.tryEmit(false to false)
        }
    }

    internal fun observeProfile(repository: UserRepository, preferCache: Boolean): Flow<Outcome<Profile?>> =
        observeUserDetails(preferCache).flatMapConcat { ProfileSyncFunction(repository, preferCache, this).invokeFlow(it) }

    private suspend fun syncState(authenticated: Boolean, forceSync: Boolean): AccountState? {
        val state = if (!authenticated) {
            stateOf(null, forceSync)
        } else {
            traced("syncState") {
                // Without forceSync, an existing signed-in profile is reused and the network is
                // skipped. With forceSync, the profile is fetched with the cache disallowed.
                val current = authState?.takeUnless { forceSync } as? SignedInState
                current?.profile?.let { return@traced stateOf(it, forceSync) }
                val outcome = observeProfile(userRepository, !forceSync).firstOrNull()
                // A missing or failed profile result gives AnonymousState, even though the client
                // reported authenticated.
                stateOf(outcome?.dataOrNull(), forceSync)
            }
        }
        authState = state
        return authState
    }

    internal fun isCacheAllowed(state: AccountState?, default: Boolean): Boolean =
        state?.let { !it.syncFlag } ?: default

    companion object {
        /**
         * Double-checked locking: the volatile read avoids the lock once the instance exists.
         */
        @Volatile
        private var instance: AccountImpl? = null

        /**
         * Keyed by enum constant and shared by every instance; reloadAccountData empties it.
         */
        private val entitlementOrigins = ConcurrentHashMap<Enum<*>, Set<EntitlementOrigin>>()
        /**
         * Optional stands in for null, which ConcurrentHashMap cannot store, so a class without a
         * resolver is also looked up only once.
         */
        private val resolvers = ConcurrentHashMap<Class<*>, Optional<Account.Entitlement.Resolver<*>>>()

        fun recordOrigin(enum: Enum<*>, origin: EntitlementOrigin) {
            // Origins accumulate as a union; recording origins A and then B for GOLD leaves {A,
            // B}.
            entitlementOrigins.merge(enum, setOf(origin)) { existing, new -> existing + new }
        }

        fun clearEntitlementCache() {
            entitlementOrigins.clear()
        }

        fun getInstance(
            baseUrl: String,
            authSource: AuthSource?,
            validationRepository: ValidationRepository?,
            entitlementRepository: EntitlementRepository?,
            paywallRepository: PaywallRepository?,
            userRepository: UserRepository?,
            graphQlEndpoint: String?,
            dispatcher: CoroutineDispatcher?,
        ): AccountImpl = instance ?: synchronized(this) {
            // Only the first successful call's arguments are used, and later arguments are
            // ignored. A missing app context throws IllegalArgumentException, and a null
            // dispatcher falls back to Dispatchers.IO.
            instance ?: AccountImpl(
                requireNotNull(TestAppContextHolder.getAppContext()),
                baseUrl,
                authSource,
                validationRepository,
                entitlementRepository,
                paywallRepository,
                userRepository,
                graphQlEndpoint,
                dispatcher ?: Dispatchers.IO,
            ).also { instance = it }
        }

        // An entitlement enum may provide its own resolver as its companion object.
        private fun resolverFor(clazz: Class<*>): Account.Entitlement.Resolver<*>? =
            resolvers.computeIfAbsent(clazz) {
                // Any reflection failure, such as no public Companion field or a companion that is
                // not a Resolver, is cached as an empty result.
                Optional.ofNullable(
                    runCatching {
                        val field = clazz.getField("Companion")
                        field.isAccessible = true
                        field.get(null) as? Account.Entitlement.Resolver<*>
                    }.getOrNull()
                )
            }.orElse(null)
    }
}
