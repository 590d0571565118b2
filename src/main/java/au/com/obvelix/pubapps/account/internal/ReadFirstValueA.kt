package au.com.obvelix.pubapps.account.internal

import kotlinx.coroutines.flow.firstOrNull
import unnamed.ApiResponse

/**
 * Null when the flow ends without emitting; later emissions are ignored.
 */
internal suspend fun ReadFirstValueA(accountImpl: AccountImpl): ApiResponse<UserData>? =
    accountImpl.userRepository.observeUserData(null).firstOrNull()
