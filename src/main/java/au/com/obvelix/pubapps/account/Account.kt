/*
 * Declares the account contract that callers use for sign-in, registration, logout, password
 * reset, receipt and purchase handling, entitlements and packages. Every method declared directly
 * on Account returns a Flow of AuthResult, and the state property streams nullable AccountState
 * values. Instances come only through the companion create function, which forwards to
 * AccountImpl.getInstance.
 */
package au.com.obvelix.pubapps.account

import au.com.obvelix.pubapps.account.auth.AuthSource
import au.com.obvelix.pubapps.account.entitlement.repository.EntitlementRepository
import au.com.obvelix.pubapps.account.internal.AccountImpl
import au.com.obvelix.pubapps.account.paywall.repository.PaywallRepository
import au.com.obvelix.pubapps.account.user.model.Profile
import au.com.obvelix.pubapps.account.user.model.UserDetails
import au.com.obvelix.pubapps.account.user.repository.UserRepository
import au.com.obvelix.pubapps.account.validation.model.LinkStatus
import au.com.obvelix.pubapps.account.validation.model.NewPrice
import au.com.obvelix.pubapps.account.validation.model.PurchaseResult
import au.com.obvelix.pubapps.account.validation.model.Receipt
import au.com.obvelix.pubapps.account.validation.repository.ValidationRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import unnamed.AuthResult
import unnamed.PackageItem

interface Account {
    /**
     * Nullable element type, so collectors must handle a null state as well as the two
     * AccountState subclasses.
     */
    val state: Flow<AccountState?>

    /**
     * The default returns an empty flow, so none of the three suppliers is ever invoked unless an
     * implementation overrides this.
     */
    fun observe(
        userDetails: (suspend () -> UserDetails?)?,
        profile: (suspend () -> Profile?)?,
        purchase: (suspend () -> PurchaseResult?)?
    ): Flow<AuthResult<*>> = emptyFlow()

    // --- Entitlement resolver ---
    interface Entitlement {
        // E must be an enum that also implements Account.Entitlement, so a non-null result is
        // always one of that enum's constants.
        interface Resolver<E> where E : Enum<E>, E : Entitlement {
            // Returns null unless overridden.
            fun resolve(name: String, sources: List<String>?): E? = null
        }
    }

    /** The stored purchase and its status. */
    fun getProfile(refresh: Boolean): Flow<AuthResult<PurchaseResult>>
    /**
     * Emits the receipt's status together with a NewPrice that may be absent.
     */
    fun validateReceipt(receipt: Receipt): Flow<AuthResult<Pair<Receipt.Status, NewPrice?>>>
    fun getReceipts(status: Receipt.Status?): Flow<AuthResult<Unit>>
    /**
     * clazz carries the enum type at runtime, because T alone is erased; the flags default to
     * false and planIds to null.
     */
    fun <T : Enum<T>> getEntitlements(
        clazz: Class<T>,
        preferCache: Boolean = false,
        forceSync: Boolean = false,
        planIds: List<String>? = null
    ): Flow<AuthResult<List<T>>>

    /**
     * Every parameter is optional, so getPackages() with no arguments is a valid call.
     */
    fun getPackages(
        brand: String? = null,
        preferCache: Boolean = false,
        currentPlan: String? = null
    ): Flow<AuthResult<List<PackageItem>>>

    fun logout(redirectUrl: String?): Flow<AuthResult<Unit>>
    fun login(email: String, password: String, redirectUrl: String?): Flow<AuthResult<Unit>>
    fun signInWithAuthCode(
        authCode: String,
        redirectUrl: String,
        newsletterSubscriptions: List<String>?
    ): Flow<AuthResult<Unit>>

    fun register(
        email: String,
        password: String,
        firstName: String? = null,
        lastName: String? = null,
        newsletterSubscriptions: List<String>? = null
    ): Flow<AuthResult<Unit>>

    fun signInWithIdToken(
        idToken: String,
        redirectUrl: String?
    ): Flow<AuthResult<Unit>>

    fun submitPurchase(receipt: Receipt?): Flow<AuthResult<Unit>>
    fun recordPurchase(purchaseInfo: Receipt): Flow<AuthResult<LinkStatus>>
    fun socialLogin(provider: String, domain: String, token: String): Flow<AuthResult<Unit>>
    fun resetPassword(email: String): Flow<AuthResult<Unit>>


    /**
     * syncFlag is declared open and overridden as a constructor property in each subclass, so it
     * takes part in data-class equality; for example, AnonymousState(true) does not equal
     * AnonymousState(false).
     */
    sealed class AccountState(open val syncFlag: Boolean) {
        data class AnonymousState(override val syncFlag: Boolean) : AccountState(syncFlag)

        // profile is nullable, so this state can be emitted without a profile.
        data class SignedInState(
            val profile: Profile?, override val syncFlag: Boolean
        ) : AccountState(syncFlag)
    }

    /**
     * Because the companion is named AccountFactory, callers can write either Account.create(...)
     * or Account.AccountFactory.create(...).
     */
    companion object AccountFactory {
        /**
         * Every collaborator is optional; the arguments are passed unchanged and in the same order
         * to AccountImpl.getInstance.
         */
        fun create(
            baseUrl: String,
            source: AuthSource? = null,
            apiRemoteRepository: ValidationRepository? = null,
            entitlementRepository: EntitlementRepository? = null,
            paywallRepository: PaywallRepository? = null,
            userRepository: UserRepository? = null,
            clientId: String? = null,
            dispatcher: CoroutineDispatcher? = null
        ): Account = AccountImpl.getInstance(
            baseUrl, source, apiRemoteRepository, entitlementRepository, paywallRepository,
            userRepository, clientId, dispatcher
        )
    }

    /**
     * Inside Account the name Exception means this nested class, so the supertype has to be
     * written as kotlin.Exception.
     */
    class Exception(
        message: String?,
        cause: Throwable? = null,
        private val category: String? = null
    ) : kotlin.Exception(message, cause)
}
