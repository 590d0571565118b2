/*
 * Declares the suspend authentication calls that the account layer builds on: password, auth-code,
 * id-token and web-cookie sign-in, registration, sign-out, password reset and token refresh. Each
 * call except getAuthUrl and refreshToken reports its outcome as an AuthResult. The factory builds
 * an AuthSourceImpl from a UrlSource, an AuthApi and an optional client id.
 */
package au.com.obvelix.pubapps.account.auth

import android.content.Context
import au.com.obvelix.pubapps.account.auth.remote.AuthApi
import au.com.obvelix.pubapps.account.internal.AccountApi
import au.com.obvelix.pubapps.core.network.util.UrlSource
import au.com.obvelix.pubapps.core.utils.data.DataSource
import java.util.concurrent.TimeoutException
import unnamed.AuthResult
import unnamed.AuthSourceImpl

interface AuthSource : DataSource {

    /**
     * The declared type is Any?, so callers must check what they receive before using it.
     */
    suspend fun getAuthUrl(redirectUrl: String?): Any?

    suspend fun requestPasswordReset(email: String): AuthResult<Unit>

    suspend fun signOut(redirectUrl: String?): AuthResult<Unit>

    suspend fun signIn(
        email: String,
        password: String,
        redirectUrl: String?
    ): AuthResult<Unit>

    @Throws(TimeoutException::class)
    suspend fun signInWithAuthCode(
        authCode: String,
        redirectUrl: String,
        newsletterSubscriptions: List<String>?
    ): AuthResult<Unit>

    @Throws(TimeoutException::class)
    suspend fun signInWithIdToken(
        idToken: String,
        redirectUrl: String?
    ): AuthResult<Unit>

    suspend fun register(
        email: String,
        password: String,
        firstName: String?,
        lastName: String?,
        newsletterSubscriptions: List<String>?
    ): AuthResult<Unit>

    /** Takes over a session signed in on the web: the cookies given for domain. */
    suspend fun syncWebAuth(domain: String, token: String): AuthResult<Unit>

    /** Renews the session. */
    suspend fun refreshToken()

    companion object AuthSourceFactory {
        fun create(
            context: Context,
            baseUrl: String,
            urlSource: UrlSource,
            clientId: String?,
            api: AuthApi?
        ): AuthSource {
            // A default API is built from context and baseUrl only when api is null; when an api
            // is passed, those two arguments go unused.
            return AuthSourceImpl(
                urlSource,
                api ?: AccountApi.Factory.createApi(
                    context,
                    baseUrl
                ),
                clientId
            )
        }
    }
}
