/*
 * Defines a repository that exposes paywall packages as a flow of AuthResult values. Its factory
 * wraps a remote source and an optional local source in PaywallRepositoryImpl.
 */
package au.com.obvelix.pubapps.account.paywall.repository

import au.com.obvelix.pubapps.account.paywall.PaywallSource
import kotlinx.coroutines.flow.Flow
import unnamed.AuthResult
import unnamed.PaywallRepositoryImpl
import unnamed.PackageItem

interface PaywallRepository {

    fun observePackages(
        brand: String,
        preferCache: Boolean,
        currentPlan: String
    ): Flow<AuthResult<List<PackageItem>>>

    companion object {

        // local may be null. Both sources are passed to PaywallRepositoryImpl as given.
        fun create(remote: PaywallSource, local: PaywallSource?): PaywallRepository {
            return PaywallRepositoryImpl(
                remote,
                local
            )
        }
    }

}
