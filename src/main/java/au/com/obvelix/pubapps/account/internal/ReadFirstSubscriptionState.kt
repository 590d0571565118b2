/*
 * Takes the first subscription state emitted for expired entries with no product filter, or null
 * if the flow completes empty.
 */
package au.com.obvelix.pubapps.account.internal

import kotlinx.coroutines.flow.firstOrNull
import unnamed.ApiResponse

internal suspend fun ReadFirstSubscriptionState(
    accountImpl: AccountImpl
): ApiResponse<SubscriptionState>? =
    accountImpl.entitlementRepository.observeSubscriptionState(
        isExpired = true,
        productIds = emptyList()
    ).firstOrNull()
