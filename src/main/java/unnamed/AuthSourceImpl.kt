/*
 * Runs each account action inside attempt, which turns a thrown error into a failed result and a
 * normal finish into success with Unit. Cancellation is the one error that is rethrown rather than
 * turned into a failure. Credential, token and logout calls go to paths under the base URL. Member
 * requests go to the GraphQL URL: the request id is read from the reply, and awaitProgress then
 * polls the matching progress query until it reaches a final status. Cookies are stored or cleared
 * through Cookies.create(). refreshToken is not wrapped in attempt, so its errors reach the
 * caller.
 */
package unnamed

import au.com.obvelix.pubapps.account.auth.AuthSource
import au.com.obvelix.pubapps.account.auth.remote.AuthApi
import au.com.obvelix.pubapps.core.network.Network
import au.com.obvelix.pubapps.core.network.cookies.Cookies
import au.com.obvelix.pubapps.core.network.graphql.EmbeddedErrorContainer
import au.com.obvelix.pubapps.core.network.graphql.GraphResult
import au.com.obvelix.pubapps.core.network.graphql.QueryBuilder
import au.com.obvelix.pubapps.core.network.util.UrlSource
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import retrofit2.Response

/**
 * The account's sign-in against the publisher's auth endpoints (credentials, codes, tokens, the
 * session cookie) and its member GraphQL requests (register, social sign-in, password reset).
 * Member requests run in the background: their progress is polled until it completes or fails.
 */
internal class AuthSourceImpl(
    private val urlSource: UrlSource,
    private val api: AuthApi,
    private val clientId: String?
) : AuthSource {

    /**
     * Both URLs are resolved again on each access, so a changed base URL takes effect on the next
     * call.
     */
    private val baseUrl: String get() = Network.formatBaseUrl(urlSource.resolveBaseUrl())

    private val graphUrl: String get() = Network.createUrl(urlSource.resolveBaseUrl())

    /**
     * The URL is built locally without any request, and the redirect is appended unchanged.
     */
    override suspend fun getAuthUrl(redirectUrl: String?): Any? =
        "$baseUrl/auth/login" + (redirectUrl?.let { "?redirect_uri=$it" } ?: "")

    override suspend fun signIn(email: String, password: String, redirectUrl: String?) = attempt {
        // When no redirect is given, an empty string is sent.
        val result = api.login("$baseUrl/auth/login", "code", email, password, redirectUrl.orEmpty())
        // If the reply carries no code, no token request is made and the attempt still succeeds.
        result.checkNoError()
        // The one-time code is swapped for the session cookie.
        result.code?.let { api.getAuthToken("$baseUrl/auth/token?code=$it") }
    }

    override suspend fun signInWithAuthCode(
        authCode: String,
        redirectUrl: String,
        newsletterSubscriptions: List<String>?
    ) = attempt {
        val query = QueryBuilder()
            .putVariable("code", authCode)
            .putVariable("redirectURL", redirectUrl)
            .putVariable("newsletters", newsletterSubscriptions)
        // A null at any step of this chain leaves requestId null, and awaitProgress rejects that.
        val requestId = api.createMemberFromSocial(graphUrl, query).data()?.result?.checked()?.requestId
        awaitProgress(requestId) { api.socialLoginProgressRequest(graphUrl, it).data()?.progress }
    }

    override suspend fun signInWithIdToken(idToken: String, redirectUrl: String?) = attempt {
        val query = QueryBuilder()
            .putVariable("idToken", idToken)
            .putVariable("redirectURL", redirectUrl)
        val requestId = api.socialLogin(graphUrl, query).data()?.result?.checked()?.requestId
        awaitProgress(requestId) { api.socialLoginProgressRequest(graphUrl, it).data()?.progress }
    }

    override suspend fun register(
        email: String,
        password: String,
        firstName: String?,
        lastName: String?,
        newsletterSubscriptions: List<String>?
    ) = attempt {
        val query = QueryBuilder()
            .putVariable("email", email)
            .putVariable("password", password)
            .putVariable("firstName", firstName)
            .putVariable("lastName", lastName)
            .putVariable("siteKey", clientId)
            .putVariable("newsletters", newsletterSubscriptions)
        val requestId = api.register(graphUrl, query).data()?.result?.checked()?.requestId
        awaitProgress(requestId) { api.registerProgressRequest(graphUrl, it).data()?.progress }
    }

    override suspend fun requestPasswordReset(email: String) = attempt {
        val result = api.resetPassword(graphUrl, QueryBuilder().putVariable("email", email)).data()?.result?.checked()
        // A missing result counts the same as success false: both throw, so the attempt fails.
        if (result?.success != true) throw IllegalStateException("Password reset was not sent.")
    }

    override suspend fun signOut(redirectUrl: String?) = attempt {
        api.logout("$baseUrl/auth/logout", redirectUrl.orEmpty())
        // Cookies are cleared only if the logout call returned without throwing.
        Cookies.create().clear()
    }

    override suspend fun syncWebAuth(domain: String, token: String) = attempt {
        val url = "https://$domain/".toHttpUrl()
        // The token is split on semicolons and each part is trimmed; for example, "a=1; b" gives
        // "a=1" and "b". Parts that Cookie.parse cannot read are dropped.
        val cookies = token.split(";").mapNotNull { Cookie.parse(url, it.trim()) }
        // When no part parses, nothing is stored.
        if (cookies.isEmpty()) throw IllegalArgumentException("No cookies for $domain.")
        Cookies.create().setCookies(cookies)
    }

    override suspend fun refreshToken() {
        api.refreshToken("$baseUrl/auth/refresh")
    }

    private suspend fun attempt(block: suspend () -> Any?): AuthResult<Unit> =
        runCatching { block() }.fold({ Unit.asSuccess() }, {
            // Rethrown so that the coroutine still cancels instead of reporting a failure.
            if (it is CancellationException) throw it
            it.toAccountException().asFailure()
        })

    private fun <T> Response<GraphResult<T>?>.data(): T? {
        // A non-2xx reply throws with the error body text as its message; a 2xx reply with no body
        // gives null.
        if (!isSuccessful) throw RuntimeException(errorBody()?.string())
        return body()?.data
    }

    /**
     * Returns the same object, so the check fits inside a ?. chain.
     */
    private fun <T : EmbeddedErrorContainer> T.checked(): T = also { it.checkNoError() }

    /**
     * Polls the progress of a member request until it completes; a failed request, one that stays
     * pending, or no request at all is an error.
     */
    private suspend fun <P : EmbeddedErrorContainer> awaitProgress(
        requestId: String?,
        progress: suspend (QueryBuilder) -> P?
    ) {
        // This throws IllegalArgumentException, which attempt turns into a failure.
        requireNotNull(requestId) { "No request was made." }
        // Polls for attempt 0 to 14, waiting RetryDelays.delayFor(attempt) after each pending
        // status.
        repeat(15) { attempt ->
            val current = progress(QueryBuilder().putVariable("requestId", requestId))?.checked()
            // A null progress gives a null status and counts as pending.
            when (statusOf(current)) {
                "COMPLETED" -> return
                "FAILED" -> throw IllegalStateException("Request $requestId failed.")
                else -> delay(RetryDelays.delayFor(attempt))
            }
        }
        // Reached after 15 pending polls; the wait after the last poll also runs before this
        // throw.
        throw TimeoutException("Request $requestId did not complete.")
    }

    /**
     * Only the register and social sign-in progress types carry a status.
     */
    private fun statusOf(progress: EmbeddedErrorContainer?): String? = when (progress) {
        is RegisterProgress.Progress -> progress.status
        is SocialLoginProgress.Progress -> progress.status
        else -> null
    }
}
