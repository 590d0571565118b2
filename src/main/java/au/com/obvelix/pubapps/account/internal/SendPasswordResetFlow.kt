/*
 * Requests a password reset for the given email through authSource; an error result is rethrown so
 * handleAuthError produces the returned failure.
 */
package au.com.obvelix.pubapps.account.internal

import unnamed.AuthResult
import unnamed.asSuccess
import unnamed.errorOrNull

internal suspend fun SendPasswordResetFlow(
    accountImpl: AccountImpl, 
    email: String
): AuthResult<Unit> =
    try {
        // Success depends only on requestPasswordReset returning without an error.
        accountImpl.authSource.requestPasswordReset(email).errorOrNull()?.let { throw it }
        Unit.asSuccess()
    } catch (ex: Throwable) {
        accountImpl.handleAuthError(ex)
    }
