package au.com.obvelix.pubapps.account.internal

import unnamed.ApiResponse
import unnamed.toApiFailure
import unnamed.toApiSuccess

internal suspend fun RegisterFlow(
    accountImpl: AccountImpl,
    email: String,
    password: String,
    firstName: String,
    lastName: String,
    newsletterSubscriptions: List<NewsletterSubscription>?
): ApiResponse<*> =
    try {
        // A null result from register becomes a failure, while a thrown error goes to the shared
        // auth error handler instead.
        accountImpl.authSource.register(
            email,
            password,
            firstName,
            lastName,
            newsletterSubscriptions
        )
            ?.let { 
                it.toApiSuccess(false) 
            } ?:
            RuntimeException("AccountImpl.register failed.").run { toApiFailure() }
    } catch (ex: Throwable) {
        accountImpl.runHandleAuthError(ex)
    }
