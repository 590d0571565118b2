/*
 * Returns the first profile emitted while observing with the cache bypassed, or null if the flow
 * is empty or the result carries no data.
 */
package au.com.obvelix.pubapps.account.internal

import au.com.obvelix.pubapps.account.user.model.Profile
import kotlinx.coroutines.flow.firstOrNull
import unnamed.dataOrNull

internal suspend fun LoadProfile(
    accountImpl: AccountImpl
): Profile? =
    accountImpl.observeProfile(
        accountImpl.userRepository,
        preferCache = false
    )
        .firstOrNull()
        ?.dataOrNull()
