package au.com.obvelix.pubapps.account.internal

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ApiResponse
import unnamed.CookieUtils
import unnamed.ProfileOptionalMapper

/**
 * Sets the cookies for the domain and token, then does a sync session and returns a success response.
 * If an error occurs, it is handed to the account's authentication error handling.
 *
 * @param[collector] Flow collector this function runs on.
 * @param[accountImpl] Account implementation holding the cookies and the session logic.
 * @param[domain] Domain the cookies are set for.
 * @param[token] Token stored in the cookies.
 */
internal class AuthenticateFunction(
    private val collector: FlowCollector<ApiResponse<*>>,
    private val accountImpl: AccountImpl,
    private val domain: String,
    private val token: String
) {

    suspend operator fun invoke() =
        collector.runCatching {
            CookieUtils.applyMemberAndAccessCookies(accountImpl.accountCookies, domain, token)

            // The success response is built before the session sync. Any exception from the
            // cookies or the sync goes to runHandleAuthError, whose result is returned instead.
            val success = ProfileOptionalMapper.toSuccess(t = Unit)

            accountImpl.runSyncSession(true)

            success
        }.getOrElse { e -> accountImpl.runHandleAuthError(e) }
}
