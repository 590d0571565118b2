package au.com.obvelix.pubapps.account.internal

import unnamed.ApiResponse
import unnamed.toApiSuccess

internal suspend fun AuthRedirectFlow(accountImpl: AccountImpl, redirectUrl: String): ApiResponse<Unit> =
    try {
        accountImpl.authSource.logout(redirectUrl)
        // The session sync runs only after logout returns without throwing; any failure also emits
        // false to false.
        Unit.toApiSuccess(false).also {
            accountImpl.runSyncSession(resend = false)
        }
    } catch (ex: Throwable) {
        accountImpl.authEvents.tryEmit(false to false)
        accountImpl.runHandleAuthError(ex)
    }
