package unnamed

import au.com.obvelix.pubapps.account.paywall.PaywallSource
import au.com.obvelix.pubapps.account.paywall.repository.PaywallRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PaywallRepositoryImpl(
    private val remote: PaywallSource,
    private val cache: PaywallSource?,
) : PaywallRepository {

    override fun observePackages(brand: String, preferCache: Boolean, currentPlan: String): Flow<ApiResponse<List<Offer>>> =
        flow {
            val result = runCatching {
                if (preferCache) {
                    // Falls back to remote when there is no cache or it yields null.
                    cache?.fetchBrandPaywall(brand, currentPlan) ?: remote.fetchBrandPaywall(brand, currentPlan)
                } else {
                    remote.fetchBrandPaywall(brand, currentPlan).also { cache?.fetchPackages(it) }
                }
            }
            // Failures are emitted as an error response, never thrown; a null result becomes an
            // empty success list.
            result.exceptionOrNull()?.let { throwable ->
                this.emit(throwable.toAccountException().toErrorResponse())
            } ?: this.emit((result.getOrNull() ?: emptyList()).toSuccessResponse())
        }
}
