package au.com.obvelix.pubapps.account.internal

import unnamed.ApiResponse
import unnamed.toApiSuccess

internal suspend fun SendPasswordResetFlow(
    accountImpl: AccountImpl, 
    email: String
): ApiResponse<Unit> =
    try {
        // Success depends only on checkEmailExists returning without throwing; its result is not
        // inspected.
        accountImpl.authSource.checkEmailExists(email)
        Unit.toApiSuccess(false)
    } catch (ex: Throwable) {
        accountImpl.runHandleAuthError(ex)
    }
