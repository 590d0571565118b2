/*
 * Fetches paywall packages from a remote source or an optional cache and emits exactly one
 * AuthResult each time the flow is collected.
 */
package unnamed

import au.com.obvelix.pubapps.account.paywall.PaywallSource
import au.com.obvelix.pubapps.account.paywall.repository.PaywallRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PaywallRepositoryImpl(
    private val remote: PaywallSource,
    private val cache: PaywallSource?,
) : PaywallRepository {

    override fun observePackages(brand: String, preferCache: Boolean, currentPlan: String): Flow<AuthResult<List<PackageItem>>> =
        flow {
            val result = runCatching {
                if (preferCache) {
                    // A missing cache, or a null cache result, falls back to the remote source;
                    // that remote result is not saved.
                    cache?.getPackages(brand, currentPlan) ?: remote.getPackages(brand, currentPlan)
                } else {
                    // Only a non-null remote result is saved, and an error while saving also
                    // becomes a failure.
                    remote.getPackages(brand, currentPlan).also { it?.let { cache?.savePackages(it) } }
                }
            }
            // A null result becomes an empty success list.
            result.exceptionOrNull()?.let { throwable ->
                this.emit(throwable.toAccountException().asFailure())
            } ?: this.emit((result.getOrNull() ?: emptyList()).asSuccess())
        }
}
