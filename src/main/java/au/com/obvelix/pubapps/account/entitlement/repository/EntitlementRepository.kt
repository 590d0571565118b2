/*
 * Exposes entitlement loading and observation as Flows of AuthResult. A factory builds a
 * CachingEntitlementRepository from a remote source and an optional second source.
 */
package au.com.obvelix.pubapps.account.entitlement.repository

import au.com.obvelix.pubapps.account.entitlement.EntitlementSource
import kotlinx.coroutines.flow.Flow
import unnamed.AuthResult
import unnamed.CachingEntitlementRepository
import unnamed.Entitlement

interface EntitlementRepository {

    fun observeEntitlements(
        preferCache: Boolean,
        entitlements: List<Entitlement>
    ): Flow<AuthResult<Unit>>

    /**
     * By default this prefers the cache and still allows fetching. Callers must always pass
     * planIds.
     */
    fun getEntitlements(
        preferCache: Boolean = true,
        cacheOnly: Boolean = false,
        planIds:List<String>
    ): Flow<AuthResult<List<Entitlement>>>

    companion object Factory {
        // The source argument may be null and is passed through unchanged.
        fun createRepository(remote: EntitlementSource, source: EntitlementSource?): EntitlementRepository {
            return CachingEntitlementRepository(remote, source)


        }
    }
}
