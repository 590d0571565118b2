/*
 * Returns user entitlements from userRepository with the cache bypassed. It returns null without
 * any query when preferLocal is true, and also when no value arrives.
 */
package au.com.obvelix.pubapps.account.internal

import unnamed.Entitlement
import unnamed.dataOrNull
import kotlinx.coroutines.flow.firstOrNull

internal suspend fun AccountImpl.userEntitlementsFetch(preferLocal: Boolean) : List<Entitlement>? {
    return this.userRepository.takeIf { !preferLocal }?.getUserDetails(
        preferCache = false
    )?.firstOrNull()?.dataOrNull()?.entitlements
}
