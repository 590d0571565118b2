package au.com.obvelix.pubapps.account.internal

import au.com.obvelix.pubapps.account.user.model.Profile
import au.com.obvelix.pubapps.account.user.model.UserDetails
import au.com.obvelix.pubapps.account.user.repository.UserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import unnamed.ApiResponse
import unnamed.ProfileOptionalMapper

/**
 * Typed function that returns a Flow of user account data. If the user details carry entitlements
 * and the response is not flagged, the entitlements are first synced.
 *
 * @param[syncProfile] Repository for the user profile.
 * @param[preferCache] Passed on to the repository when the profile has to be loaded from it.
 * @param[accountImpl] Account implementation holding the entitlement repository.
 */
internal class SyncProfileFunction(
    private val syncProfile: UserRepository,
    private val preferCache: Boolean,
    private val accountImpl: AccountImpl
) {

    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(response: ApiResponse<*>): Flow<*> {
        val profileOptional = ProfileOptionalMapper.successOrNull(response)
        var profile: Profile? = profileOptional?.data?.let { it as UserDetails }?.profile

        // Entitlements are synced before any profile is returned, and only their first emission is
        // awaited. A subscription-only response skips the sync even when it carries entitlements.
        profileOptional?.data?.let { (it as UserDetails) }?.entitlements
            ?.takeUnless { profileOptional?.isSubscriptionOnly == true }
            ?.also {
                accountImpl.entitlementRepository
                    .syncEntitlements(true, it).firstOrNull()
            }

        if (profile != null) {
            return flowOf(
                ProfileOptionalMapper.toResponse(
                    profile = profile,
                    isSubscriptionOnly = profileOptional?.isSubscriptionOnly == true
                )
            )
        }
        // Reached when the response failed or carried no profile. The profile is then loaded from
        // the repository, honouring preferCache.
        return syncProfile.getProfile(preferCache)
    }

}
