package au.com.obvelix.pubapps.account.user.repository

import au.com.obvelix.pubapps.account.user.UserSource
import au.com.obvelix.pubapps.account.user.model.Profile
import au.com.obvelix.pubapps.account.user.model.UserDetails

import kotlinx.coroutines.flow.Flow

import unnamed.AuthResult

import unnamed.CachedUserRepository

/**
 * Interface for the [UserRepository].
 */
interface UserRepository {

    /**
     * Gets the user profile.
     */
    fun getProfile(preferCache: Boolean = true, cacheOnly: Boolean = false): Flow<AuthResult<Profile?>>

    /**
     * Saves the user profile.
     */
    fun saveProfile(profile: Profile?): Flow<AuthResult<Unit>>

    /**
     * Gets the user details, including profile, plans and entitlements.
     */
    fun getUserDetails(preferCache: Boolean = true, cacheOnly: Boolean = false): Flow<AuthResult<UserDetails?>>

    /**
     * Saves the user details, including profile, plans and entitlements.
     */
    fun saveUserDetails(userDetails: UserDetails?): Flow<AuthResult<Unit>>

    /**
     * Factory for [UserRepository] instances.
     */
    companion object UserRepositoryFactory {

        /**
         * Creates a [UserRepository] instance.
         */
        fun create(
            remote: UserSource,
            source: UserSource?
        ): UserRepository {
            // The remote source is required, while the second source may be null. Both are passed
            // on in this order, so swapping the arguments changes which one is treated as remote.
            return CachedUserRepository(
                remote,
                source
            )
        }
    }
}
