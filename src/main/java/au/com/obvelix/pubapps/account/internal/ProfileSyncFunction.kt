/*
 * Turns user details from an AuthResult into a profile flow. It first awaits one entitlements
 * update when the details are not cache-flagged.
 */
package au.com.obvelix.pubapps.account.internal

import au.com.obvelix.pubapps.account.user.model.Profile
import au.com.obvelix.pubapps.account.user.model.UserDetails
import au.com.obvelix.pubapps.account.user.repository.UserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import unnamed.AuthResult
import unnamed.asSuccess
import unnamed.dataWithCacheFlag

internal class ProfileSyncFunction(
  val repository: UserRepository,
  val preferCache: Boolean,
  val account: AccountImpl
) {
  suspend fun invokeFlow(state: AuthResult<UserDetails?>): Flow<AuthResult<Profile?>> {
    val pair = state.dataWithCacheFlag()
    val profile: Profile? = pair?.first?.profile
    if (pair != null) {
      // This runs only for a pair like (details with entitlements, false); the first observed
      // value is awaited and then dropped, and a true flag skips it.
      pair.first?.entitlements?.let { entitlements ->
        entitlements.takeUnless { pair.second }
          ?.let { account.entitlementRepository.observeEntitlements(true, it) }
          ?.firstOrNull()
      }
    }
    // The pair!! holds because a non-null profile means the pair was non-null.
    return if (profile != null) flowOf(profile.asSuccess(pair!!.second)) else repository.getProfile(preferCache)
  }
}
