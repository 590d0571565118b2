package au.com.obvelix.pubapps.account.internal

import au.com.obvelix.pubapps.account.user.model.Profile
import au.com.obvelix.pubapps.account.user.repository.UserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import unnamed.LCE
import unnamed.success
import unnamed.successDataOrNull

class ProfileSyncFunction(
  val repository: UserRepository,
  val preferCache: Boolean,
  val account: AccountImpl
) {
  suspend fun invokeFlow(state: LCE): Flow<LCE> {
    val pair = state.successDataOrNull()
    val profile: Profile? = pair?.first?.profile
    if (pair != null) {
      // Entitlements sync only when second is false; firstOrNull suspends until that sync emits
      // once or completes.
      pair.first?.entitlements?.let { entitlements ->
        entitlements.takeUnless { pair.second }
          ?.let { account.entitlementRepository.syncEntitlements(true, it) }
          ?.firstOrNull()
      }
    }
    // A non-null profile implies pair is non-null; otherwise the repository is queried.
    return if (profile != null) flowOf(profile.success(pair!!.second)) else repository.getProfile(preferCache)
  }
}
