/*
 * Returns the first user-details result from the repository flow, or null when the flow emits
 * nothing.
 */
package au.com.obvelix.pubapps.account.internal

import kotlinx.coroutines.flow.firstOrNull
import au.com.obvelix.pubapps.account.user.model.UserDetails
import unnamed.AuthResult

internal suspend fun ReadFirstValueA(accountImpl: AccountImpl): AuthResult<UserDetails?>? =
    accountImpl.userRepository.getUserDetails().firstOrNull()
