/*
 * Signs in through authSource and rethrows any returned error so the catch turns it into a
 * failure. reloadAccountData runs only after success, and its exceptions also yield a failure.
 */
package au.com.obvelix.pubapps.account.internal

import unnamed.AuthResult
import unnamed.asFailure
import unnamed.asSuccess
import unnamed.errorOrNull

internal suspend fun AccountImpl.signInAttempt(
    email: String,
    password: String,
    redirectUrl: String?
): AuthResult<Unit> {
    return try {
        authSource.signIn(email, password, redirectUrl).errorOrNull()?.let { throw it }
        val result = Unit.asSuccess()
        reloadAccountData(true)
        result
    } catch (e: Exception) {
        e.asFailure()
    }
}
