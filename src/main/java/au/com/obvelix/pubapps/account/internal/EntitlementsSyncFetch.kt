/*
 * Resolves the current entitlements as a list of enum values, branching on whether the account is
 * signed in. Signed-in users may first get a refreshed session, then read user details whose
 * entitlements are compared with a previously fetched list, and a changed set emits on authEvents.
 * Anonymous users read entitlements for the given plan IDs. Each branch stamps its own cache
 * timestamp key through markFetched after a successful conversion, and a missing result goes
 * through handleAuthError.
 */
package au.com.obvelix.pubapps.account.internal

import au.com.obvelix.pubapps.account.Account
import unnamed.AuthResult
import unnamed.Logger
import unnamed.dataOrNull
import unnamed.dataWithCacheFlag
import kotlinx.coroutines.flow.firstOrNull

internal suspend fun <T : Enum<T>> entitlementsSyncFetch(
    accountImpl: AccountImpl,
    forceSync: Boolean,
    preferCache: Boolean,
    clazz: Class<T>,
    planIds: List<String>?
): AuthResult<List<T>> {
    return if (accountImpl.authState is Account.AccountState.SignedInState) {
        var hasUpdatedSession = false

        // The session is refreshed only on a forced sync with an expired refresh timestamp; the
        // Boolean from markFetched records whether the session changed, which later turns off
        // local preference.
        if (forceSync && accountImpl.isCacheExpired("entitlements_refresh_token_timestamp")) {
            val authResult = accountImpl.refreshAuth()
            hasUpdatedSession = accountImpl.markFetched(authResult, "entitlements_refresh_token_timestamp")
        }

        var preferLocal = true
        // The previous entitlements are loaded only when the cache has expired or the session has
        // changed. Otherwise the baseline is empty, so any non-empty fresh result counts as a
        // change below.
        val previousUserEntitlements = if (accountImpl.isCacheExpired("signed_in_entitlements_cache_timestamp") || hasUpdatedSession) {
            // For example, preferCache true with no session update keeps preferLocal true, and
            // userEntitlementsFetch then returns null without querying.
            preferLocal = preferCache && !hasUpdatedSession
            accountImpl.fetchEntitlementsOrEmpty(clazz) {
                accountImpl.userEntitlementsFetch(preferLocal)
            }
        } else {
            emptyList()
        }

        val userDetailsResult = accountImpl.observeUserDetails(preferLocal).firstOrNull()
        val userDetails = userDetailsResult?.dataOrNull()
        val entitlements = userDetails?.entitlements


        val result = if (userDetailsResult != null && entitlements != null) {
            val isCache = userDetailsResult.dataWithCacheFlag()?.second
            accountImpl.toEntitlements(entitlements, clazz, isCache)
        } else {
            null
        }

        if (result == null) {
            accountImpl.handleAuthError(RuntimeException("No user details found."))
        } else {
            accountImpl.markFetched(result, "signed_in_entitlements_cache_timestamp")
            // Cached entitlements never trigger a sync event.
            if (result.dataWithCacheFlag()?.second == true) {
                result
            } else {
                // Comparing sets ignores order and duplicates, so a reordered list emits no event.
                val previousEntitlements = previousUserEntitlements.toSet()
                val updatedEntitlements = result.dataOrNull()?.toSet() ?: emptySet()
                if (previousEntitlements != updatedEntitlements) {
                    Logger.d("Account: Manual sync emitted for entitlement changes, ForceSync: $forceSync")
                    val needsSync = accountImpl.isCacheAllowed(accountImpl.authState, forceSync)

                    // First value: whether the user is signed in.
                    accountImpl.authEvents.tryEmit(true to needsSync)
                }

                result
            }
        }
    } else if (planIds.isNullOrEmpty()) {
        accountImpl.handleAuthError(RuntimeException("Plan IDs not provided for anonymous user."))
    } else {
        // With an expired timestamp the caller's preferCache sets the fetch flag; an unexpired one
        // always passes true.
        val shouldFetch = if (accountImpl.isCacheExpired("anonymous_entitlements_cache_timestamp")) {
            preferCache
        } else {
            true
        }

        val entitlementsResult = accountImpl.entitlementRepository.getEntitlements(shouldFetch, planIds = planIds).firstOrNull()

        val entitlements = entitlementsResult?.dataWithCacheFlag()?.first

        val result = if (entitlementsResult != null && entitlements != null) {
            val isCache = entitlementsResult.dataWithCacheFlag()?.second
            accountImpl.toEntitlements(entitlements, clazz, isCache)
        } else {
            null
        }

        if (result == null) {
            accountImpl.handleAuthError(RuntimeException("No entitlements found."))
        } else {
            accountImpl.markFetched(result, "anonymous_entitlements_cache_timestamp")
            // Anonymous results emit only on forced syncs, with false as the signed-in value.
            if (forceSync) {
                accountImpl.authEvents.tryEmit(false to accountImpl.isCacheAllowed(accountImpl.authState, forceSync))
            }
            result
        }
    }
}
