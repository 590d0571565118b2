/*
 * Performs a social login with an auth code and optional newsletter subscriptions, then syncs the
 * session; any throwable goes to runHandleAuthError.
 */
package au.com.obvelix.pubapps.account.internal

import unnamed.ApiResponse
import unnamed.toApiSuccess

internal suspend fun LoginWithAuthCodeFlow(
    accountImpl: AccountImpl,
    authCode: String,
    redirectUrl: String,
    newsletterSubscriptions: List<NewsletterSubscription>?
): ApiResponse<Unit> =
    try {
        // The return value is not inspected, so only a throw leads to the failure path.
        accountImpl.authSource.socialLogin(
            authCode,
            redirectUrl,
            newsletterSubscriptions
        )
        Unit.toApiSuccess(false).also {
            accountImpl.runSyncSession(resend = true)
        }
    } catch (ex: Throwable) {
        accountImpl.runHandleAuthError(ex)
    }
