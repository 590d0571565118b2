package au.com.obvelix.pubapps.account.internal

import unnamed.ApiResponse
import unnamed.authResult
import unnamed.toErrorResponse

internal suspend fun AccountImpl.signInAttempt(
    email: String,
    password: String,
    redirectUrl: String
): ApiResponse<Unit> {
    // Session sync runs only after login succeeds. A failure in either step returns an error
    // response.
    return try {
        authSourceOf().login(email, password, redirectUrl)
        val result = Unit.authResult()
        runSyncSession(true)
        result
    } catch (e: Exception) {
        e.toErrorResponse()
    }
}
