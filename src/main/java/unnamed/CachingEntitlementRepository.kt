/*
 * Reads entitlements for a list of plan ids from a remote source, with an optional local source
 * acting as both cache and fallback, and wraps each outcome in an AuthResult. Each returned flow
 * emits exactly one result when collected, and successful remote reads are written back locally
 * before they are emitted.
 */
package unnamed

import au.com.obvelix.pubapps.account.entitlement.EntitlementSource
import au.com.obvelix.pubapps.account.entitlement.repository.EntitlementRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CachingEntitlementRepository(
    private val remote: EntitlementSource,
    private val localSource: EntitlementSource?
) : EntitlementRepository {

    override fun getEntitlements(
        preferCache: Boolean,
        cacheOnly: Boolean,
        planIds: List<String>
    ): Flow<AuthResult<List<Entitlement>>> =
        flow {
            // cacheOnly takes precedence over preferCache and never calls the remote source; a
            // missing or empty local list becomes a failure.
            if (cacheOnly) {
                emit(fetchFromLocalOrFail(planIds))
                return@flow
            }

            // Serve non-empty cached entitlements without hitting the remote source
            if (preferCache) {
                val cachedEntitlements = fetchFromLocal(planIds)
                if (cachedEntitlements?.isNotEmpty() == true) {
                    emit(cachedEntitlements.asSuccess(true))
                    return@flow
                }
            }

            // runCatching turns a thrown remote error into a failed Result so the local fallback
            // can run instead of the flow throwing.
            val remoteResult = runCatching { remote.getEntitlements(planIds) }

            if (remoteResult.isSuccess) {
                val result = remoteResult.getOrThrow()
                // Saving before emitting lets later preferCache or cacheOnly calls be served
                // locally; this is skipped when localSource is null.
                localSource?.saveEntitlements(result)
                emit(result.asSuccess())
                return@flow
            }

            // On remote failure fall back to whatever the local source holds
            remoteResult.exceptionOrNull()?.let { error ->
                val localEntitlements = fetchFromLocal(planIds)
                // Unlike the preferCache path, an empty local list is still emitted as success
                // here; only null yields the converted remote error.
                emit(
                    localEntitlements?.asSuccess(true) ?: error.toAccountException().asFailure()
                )
                return@flow
            }
        }

    override fun observeEntitlements(
        fetchNow: Boolean,
        entitlements: List<Entitlement>
    ): Flow<AuthResult<Unit>> =
        flow {
            // Success needs a localSource whose save returns non-null; otherwise a Failure is
            // emitted.
            emit(
                localSource?.saveEntitlements(entitlements)?.asSuccess(true)
                    ?: AuthResult.Failure(RuntimeException("Save entitlements to local failed."))
            )
        }

    // Returns null when there is no local source or the local read fails
    private suspend fun fetchFromLocal(plans: List<String>): List<Entitlement>? =
        runCatching {
            localSource?.getEntitlements(plans)
        }.getOrNull()

    private suspend fun fetchFromLocalOrFail(params: List<String>): AuthResult<List<Entitlement>> {
        val localResult = fetchFromLocal(params)
        if (localResult?.isNotEmpty() == true) return localResult.asSuccess(true)
        return Exception("No local entitlements found.").toAccountException().asFailure()
    }
}
