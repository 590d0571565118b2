package au.com.obvelix.pubapps.account.paywall.repository

import au.com.obvelix.pubapps.account.paywall.PaywallSource
import kotlinx.coroutines.flow.Flow
import unnamed.DefaultPaywallRepository
import unnamed.PackageItem

interface PaywallRepository {

    fun observePackages(
        brand: String,
        preferCache: Boolean,
        currentPlan: String
    ): Flow<List<PackageItem>?>

    companion object {

        // local may be null. Both sources are passed to DefaultPaywallRepository as given.
        fun create(remote: PaywallSource, local: PaywallSource?): PaywallRepository {
            return DefaultPaywallRepository(
                remote,
                local
            )
        }
    }

}
