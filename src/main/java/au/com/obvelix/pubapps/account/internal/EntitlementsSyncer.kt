/*
 * Builds the current entitlement result by combining plan-based entitlements, looked up when plan
 * ids are given, with the signed-in user's entitlements. invoke works in order: an optional
 * session refresh, clearing recorded entitlements, the plan lookup, and then, for signed-in users,
 * a user entitlement fetch and an account-state read. Every path ends in returnResult, which
 * merges both lists, decides whether all data was local and may emit an auth event.
 */
package au.com.obvelix.pubapps.account.internal

import au.com.obvelix.pubapps.account.Account
import au.com.obvelix.pubapps.account.user.model.UserDetails
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.firstOrNull

/**
 * Loads the anonymous (plan) and signed in (user) entitlements, merges them and
 * emits a sync event when the signed in entitlements changed.
 */
internal class EntitlementsSyncer<T : Enum<T>>(
    private val accountImpl: AccountImpl,
    private val forceSync: Boolean,
    private val planIds: List<String>?,
    private val preferCache: Boolean,
    private val clazz: Class<T>
) {
    suspend operator fun invoke(): AuthResult<*>? {
        var isSignedInUser = accountImpl.authState() is Account.AccountState.SignedInState
        var sessionRefreshed = false
        if (isSignedInUser && forceSync
            && accountImpl.isCacheExpired("entitlements_refresh_token_timestamp")) {
            // The refresh outcome is kept so that, below, an unexpired user cache is still
            // refetched and preferCache is ignored.
            sessionRefreshed = accountImpl.recordSyncTime(accountImpl.refreshAuthSession(), "entitlements_refresh_token_timestamp")
        }
        if (forceSync) AccountImpl.clearRecordedEntitlements()

        // Search via plan (anonymous)
        var anonClientEntitlements: AuthResult<*>? = planIds?.takeIf { it.isNotEmpty() }?.let { planIds ->
            val anonLocalPref = !accountImpl.isCacheExpired("anonymous_entitlements_cache_timestamp") || preferCache
            accountImpl.entitlementRepository()
                .getEntitlements(anonLocalPref, planIds = planIds)
                .firstOrNull()?.let { anonResult ->
                    val anonStatusPair = anonResult.statusOrNull()
                    // The status pair holds the entitlement list first and its local flag second;
                    // with no list the anonymous result stays null and no timestamp is recorded.
                    val anonEntitlements = anonStatusPair?.first as List<*>?
                    if (anonEntitlements == null) null
                    else (anonStatusPair?.second as Boolean?).let { isLocal ->
                        accountImpl.resolveEntitlements(anonEntitlements, clazz,
                            isLocal, EntitlementOrigin.Plan
                        )
                    }?.apply { accountImpl.recordSyncTime(this, "anonymous_entitlements_cache_timestamp") }
                }
        }

        // Signed-out callers get only the plan entitlements, and passing isSignedIn as false means
        // an event is emitted only on a forced sync.
        if (!isSignedInUser) {
            return returnResult(anonClientEntitlements, null, emptyList<T>(), isCorporate = false, false)
        }

        var userResult: AuthResult<*>? = null
        var userEntitlementsList: List<T> = emptyList()
        // This holder is shared with UserEntitlementsLoader, which reads it when invoked; it
        // defaults to true so a fresh user cache with no refresh reads account state locally.
        val preferLocalReturn = Ref.BooleanRef()
        preferLocalReturn.element = true
        if (accountImpl.isCacheExpired("signed_in_entitlements_cache_timestamp") || sessionRefreshed) {
            // Example: preferCache true and no refresh gives true, so the loader returns null
            // without querying; after a refresh the flag is always false.
            preferLocalReturn.element = preferCache && !sessionRefreshed
            // Try with the user state and subs
            userEntitlementsList = accountImpl.fetchEntitlementsOrEmpty(clazz) {
                UserEntitlementsLoader(accountImpl, preferLocalReturn)()
            }
        }

        userResult = accountImpl.observeAccountState(preferLocalReturn.element).firstOrNull()
        // Falls back to a full refresh when the corporate flag is unknown
        var isCorporate =
            (userResult?.unwrap() as UserDetails?)?.isCorporate
                ?: (accountImpl.observeAccountState(hardRefresh = true, preferCache = true).firstOrNull()?.unwrap() as UserDetails?)?.isCorporate
                ?: false

        // The success below carries a local flag of true, so returnResult counts this user list as
        // local data.
        if (userResult is AuthResult.Failure && userEntitlementsList.isNotEmpty()) {
            // The user call failed: keep the entitlements already loaded
            for (value in userEntitlementsList) {
                AccountImpl.recordEntitlement(value, EntitlementOrigin.User)
            }
            return returnResult(anonClientEntitlements, ResultUnwrapper.success(userEntitlementsList, true), userEntitlementsList, isCorporate,  true)
        }
        // With no usable user details the merge uses the plan list alone, so an event fires
        // whenever the loader's list differs from it as a set.
        if (userResult == null) return returnResult(anonClientEntitlements, null, userEntitlementsList, isCorporate, true)
        val userAccountState = userResult.unwrap() as UserDetails? ?: return returnResult(anonClientEntitlements, null, userEntitlementsList, isCorporate, true)
        val userEntitlementList = userAccountState.entitlements
            ?: return returnResult(anonClientEntitlements, null, userEntitlementsList, isCorporate, true)
        val userLocalSubs = (userResult.statusOrNull()?.second as Boolean?)
        val userTypedEntitlements = accountImpl.resolveEntitlements(userEntitlementList, clazz, userLocalSubs, origin = EntitlementOrigin.User)

        userTypedEntitlements?.apply { accountImpl.recordSyncTime(this, "signed_in_entitlements_cache_timestamp") }
        anonClientEntitlements = returnResult(anonClientEntitlements, userTypedEntitlements, userEntitlementsList, isCorporate, true)
        return anonClientEntitlements
    }

    private fun AuthResult<*>.statusOrNull(): Pair<*, *>? {
        return ResultUnwrapper.statusOf(this) as Pair<*, *>?
    }

    private fun AuthResult<*>.unwrap(): Any? {
        return ResultUnwrapper.unwrap(this)
    }

    /**
     * Combines both result lists with plan entries first and duplicates dropped; for example, plan
     * [A, B] and user [B, C] give [A, B, C].
     */
    private suspend inline fun returnResult(
        anon: AuthResult<*>?,
        user: AuthResult<*>?,
        userEntitlementsAll: List<*>,
        isCorporate: Boolean,
        isSignedIn: Boolean
    ): AuthResult<*>? {
        // combining values
        val anonEntitlements = anon?.unwrap() as List<T>? ?: emptyList()
        val userEntitlements = user?.unwrap() as List<T>? ?: emptyList()
        val combinedValues =
            (anonEntitlements + userEntitlements).distinct()
        // Handling local only: a flag only counts when its result holds entitlements
        val anonLocal = anon?.let { result ->
            (result.statusOrNull()?.second as Boolean?)
                ?.takeIf { !(result.unwrap() as List<*>?).isNullOrEmpty() }
        }
        val userLocal = user?.let { result ->
            (result.statusOrNull()?.second as Boolean?)
                ?.takeIf { !(result.unwrap() as List<*>?).isNullOrEmpty() }
        }
        // Only non-null flags count: a null plan flag with a true user flag gives true, while two
        // null flags give false.
        val isBothLocal =
            listOfNotNull(anonLocal, userLocal).let { it.isNotEmpty() && it.all { b -> b } }
        // userEntitlementsAll is the loader's list; for example, loader [A] against combined [A,
        // B] differs, so a sync event is emitted unless all data was local.
        if (isSignedIn == true && !isBothLocal && userEntitlementsAll.toSet() != combinedValues.toSet()) {
            Logger.d("Account: Manual sync emitted for entitlement changes, ForceSync: $forceSync")
            accountImpl.authEvents.tryEmit(true to accountImpl.authState().isStale(forceSync))
        } else if (isSignedIn == false && forceSync) {
            // Signed out: emitting signed out state
            accountImpl.authEvents.tryEmit(
                false to accountImpl.authState().isStale(true)
            )
        }
        // Success pairs the merged list with the corporate flag; an empty merge becomes the error
        // result from handleAuthError.
        return if (combinedValues.isNotEmpty()) ResultUnwrapper.success(
            combinedValues to isCorporate,
            isBothLocal
        ) else accountImpl.handleAuthError(RuntimeException("No entitlements found."))
    }
}
