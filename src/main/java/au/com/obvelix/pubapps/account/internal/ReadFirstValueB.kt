/*
 * Returns the first platform-subscriptions result observed with a null argument, or null if none
 * is emitted.
 */
package au.com.obvelix.pubapps.account.internal

import kotlinx.coroutines.flow.firstOrNull
import unnamed.ApiResponse

internal suspend fun ReadFirstValueB(accountImpl: AccountImpl): ApiResponse<PlatformSubscriptions?>? =
    accountImpl.userRepository.observePlatformSubscriptions(null).firstOrNull()
