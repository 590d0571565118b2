/*
 * Serves the profile and user details as flows that each emit one result, read from a remote
 * source with an optional on-device cache source as a preferred or fallback store. Each get method
 * first tries a cache-only path, then an optional cache-first path, then the remote fetch. A
 * non-null remote result is written to the cache. A remote exception falls back to the cache. A
 * shared volatile flag decides whether cached details may be served on the cache-first path.
 */
package unnamed

import au.com.obvelix.pubapps.account.user.UserSource
import au.com.obvelix.pubapps.account.user.model.Profile
import au.com.obvelix.pubapps.account.user.model.UserDetails
import au.com.obvelix.pubapps.account.user.repository.UserRepository
import au.com.obvelix.pubapps.core.network.graphql.EmbeddedErrorException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Cached [UserRepository] that retrieves User data from the remote [UserSource],
 * with preference to on-device data where requested.
 */
internal class CachedUserRepository(
    private val remote: UserSource,
    private val cacheSource: UserSource?
) : UserRepository {

    /**
     * Set only by a non-null remote details fetch. Cleared by a null remote result or a null save
     * of either type. It only gates the cache-first branch of getUserDetails; getProfile ignores
     * it.
     */
    @Volatile
    private var cacheValid: Boolean = false

    /**
     * A missing cache source and any exception thrown while reading both collapse to null.
     */
    private suspend fun fetchCachedDetails(): UserDetails? =
        runCatching { cacheSource?.getUserDetails() }.getOrNull()

    private suspend fun fetchLocalDetails(): AuthResult<UserDetails> {
        fetchCachedDetails()?.let {
            it.asSuccess(true)?.let { return it }
        }
        // Reached on a cache miss or a failed cache read, so callers get a failure rather than a
        // null success.
        return Exception("No local UserDetails found").toAccountException().asFailure()
    }

    private suspend fun fetchCachedProfile(): Profile? = runCatching { cacheSource?.loadProfile() }.getOrNull()

    private suspend fun fetchLocalProfile(): AuthResult<Profile> {
        fetchCachedProfile()?.let {
            it.asSuccess(true)?.let { return it }
        }
        return Exception("No local Profile found").toAccountException().asFailure()
    }

    override fun getProfile(preferCache: Boolean, cacheOnly: Boolean): Flow<AuthResult<Profile?>> = flow {
        // cacheOnly wins over preferCache. On a preferCache miss, execution falls through to the
        // remote fetch.
        when {
            cacheOnly -> {
                emit(fetchLocalProfile())
                return@flow
            }
            preferCache -> {
                fetchCachedProfile()?.let {
                    emit(it.asSuccess(true))
                    return@flow
                }
            }
        }

        // Only the remote call is guarded here; an exception from saving to the cache inside
        // onSuccess reaches the collector.
        runCatching {
            remote.loadProfile()
        }.onSuccess { remoteResult ->
            if (remoteResult != null) {
                cacheSource?.saveProfile(remoteResult)
                emit(remoteResult.asSuccess())
            } else {
                // A null remote profile also clears the details flag, so the next getUserDetails
                // call goes to the remote source.
                cacheValid = false
                emit(Exception("Profile fetching error").toAccountException().asFailure())
            }
        }.onFailure {
            emit(fetchLocalProfile())
        }
    }

    override fun saveProfile(profile: Profile?): Flow<AuthResult<Unit>> = flow {
        if (profile == null) {
            cacheValid = false
        }
        emit(cacheSource?.saveProfile(profile)?.asSuccess(true) ?: AuthResult.Success(Unit))
    }

    override fun getUserDetails(preferCache: Boolean, cacheOnly: Boolean): Flow<AuthResult<UserDetails?>> = flow {
        when {
            cacheOnly -> {
                emit(fetchLocalDetails())
                return@flow
            }
            // Until a remote details fetch succeeds in this instance, preferCache alone still goes
            // to the remote source.
            cacheValid && preferCache -> {
                fetchCachedDetails()?.let {
                    emit(it.asSuccess(true))
                    return@flow
                }
            }
        }

        runCatching {
            remote.getUserDetails()
        }.onFailure {
            when (it) {
                is EmbeddedErrorException -> {
                    // A forbidden error is emitted as-is with no cache fallback. Any other
                    // exception falls through to the local details.
                    if (it.isForbidden()) {
                        emit(it.asFailure())
                        return@flow
                    }
                }
                else -> {
                    // Skip, handle below.
                }
            }

            emit(fetchLocalDetails())
        }.onSuccess { remoteResult ->
            if (remoteResult != null) {
                cacheValid = true
                cacheSource?.saveDetails(remoteResult)
                emit(remoteResult.asSuccess())
            } else {
                cacheValid = false
                emit(Exception("UserDetails fetching error").toAccountException().asFailure())
            }
        }
    }

    override fun saveUserDetails(userDetails: UserDetails?): Flow<AuthResult<Unit>> = flow {
        if (userDetails == null) {
            cacheValid = false
        }
        // With no cache source this reports success without storing anything.
        emit(cacheSource?.saveDetails(userDetails)?.asSuccess(true) ?: AuthResult.Success(Unit))
    }
}
