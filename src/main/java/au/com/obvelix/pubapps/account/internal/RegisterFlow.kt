/*
 * Registers a user through authSource and maps the outcome to an AuthResult, routing any throwable
 * through handleAuthError.
 */
package au.com.obvelix.pubapps.account.internal

import unnamed.AuthResult
import unnamed.asFailure
import unnamed.asSuccess
import unnamed.errorOrNull

internal suspend fun RegisterFlow(
    accountImpl: AccountImpl,
    email: String,
    password: String,
    firstName: String?,
    lastName: String?,
    newsletterSubscriptions: List<String>?
): AuthResult<Unit> =
    try {
        // An error result is thrown into the catch block; a null result falls through to a
        // RuntimeException failure, and any other result becomes a success.
        accountImpl.authSource.register(
            email,
            password,
            firstName,
            lastName,
            newsletterSubscriptions
        ).also { result -> result.errorOrNull()?.let { throw it } }
            ?.let { 
                Unit.asSuccess() 
            } ?:
            RuntimeException("AccountImpl.register failed.").run { asFailure() }
    } catch (ex: Throwable) {
        accountImpl.handleAuthError(ex)
    }
