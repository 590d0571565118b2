/*
 * An OkHttp interceptor that runs each call, then reads its path and status to keep one shared
 * signed-in flag, which observers read as a flow. The 401 refusal from the token or refresh
 * endpoints becomes an exception; every other response is returned unchanged.
 */
package unnamed

import au.com.obvelix.pubapps.core.network.util.InvalidAuthException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Follows the member's sign-in through the account's calls: a session opened, renewed or closed at
 * the auth endpoints, and a refused one. Unknown (null) until the first of them.
 */
class AuthClient private constructor() : Interceptor {

    /**
     * Stays null until a response matches one of the cases in intercept; the flow holds only the
     * latest value.
     */
    private val authenticated = MutableStateFlow<Boolean?>(null)

    fun observeAuthenticated(): Flow<Boolean?> = authenticated

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The call runs first, so the flag follows the real status.
        val response = chain.proceed(request)
        val path = request.url.encodedPath
        when {
            // Logout clears the flag whatever its status, because this case is tested before the
            // 401 cases.
            path.endsWith("/auth/logout") -> authenticated.value = false
            response.code == 401 && (path.endsWith("/auth/refresh") || path.endsWith("/auth/token")) -> {
                authenticated.value = false
                // The body is closed here because the response is never returned to the caller.
                response.close()
                throw InvalidAuthException("Session refused: ${response.code}")
            }
            response.code == 401 -> authenticated.value = false
            // Only a 2xx from token or refresh sets true; for example, a 200 at /auth/login leaves
            // the flag unchanged.
            response.isSuccessful && (path.endsWith("/auth/token") || path.endsWith("/auth/refresh")) ->
                authenticated.value = true
        }
        return response
    }

    companion object {
        @Volatile
        private var instance: AuthClient? = null

        /**
         * The volatile read skips the lock once the instance is set, and the check inside the lock
         * stops two threads each building one.
         */
        fun getInstance(): AuthClient = instance ?: synchronized(this) {
            instance ?: AuthClient().also { instance = it }
        }
    }
}
