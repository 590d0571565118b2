/*
 * Signs out through authSource with the optional redirect URL, reloads account data on success,
 * and on any throwable emits an auth event before delegating to handleAuthError.
 */
package au.com.obvelix.pubapps.account.internal

import unnamed.AuthResult
import unnamed.asSuccess
import unnamed.errorOrNull

internal suspend fun AuthRedirectFlow(accountImpl: AccountImpl, redirectUrl: String?): AuthResult<Unit> =
    try {
        // An error result is rethrown so the catch block handles it.
        accountImpl.authSource.signOut(redirectUrl).errorOrNull()?.let { throw it }
        Unit.asSuccess().also {
            accountImpl.reloadAccountData(false)
        }
    } catch (ex: Throwable) {
        accountImpl.authEvents.tryEmit(false to false)
        accountImpl.handleAuthError(ex)
    }
