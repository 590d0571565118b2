package au.com.obvelix.pubapps.account.auth.client

import android.content.Context
import au.com.obvelix.pubapps.account.Account
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import unnamed.AppleSignInClient
import unnamed.GoogleAuthClient
import unnamed.TestAppContextHolder

/**
 * A social sign-in: the provider's screen hands back a code, which the account exchanges for a
 * session. Each step is reported as a Status: Started, Pending while the code is exchanged, then
 * one Success or Error.
 */
interface AuthClient {

    fun authenticate(account: Account?): Flow<Status>

    sealed class Params {
        /**
         * Apple's sign-in runs in a web page: authUrl opens it, tokenUrl is the step that sets the
         * session cookies, homepage is where the page returns when done.
         */
        data class Apple(
            val authUrl: String,
            val tokenUrl: String,
            val homepage: String,
            val title: String? = null,
        ) : Params()

        data class Google(
            val clientId: String,
            val redirectUrl: String,
            val requestsDriveScope: Boolean,
            val usesGoogleSignIn: Boolean,
        ) : Params()

        /**
         * What the sign-in web view follows (AppleAuthActivity, AuthWebViewClient).
         */
        data class Config(val signInUrl: String, val tokenUrl: String, val redirectUrl: String)
    }

    sealed class Status {
        object Started : Status()
        object Pending : Status()
        object Success : Status()
        data class Error(val error: Exception?) : Status()
    }

    enum class ErrorType { NoAuthCode, Other }

    class Exception(
        val errorType: ErrorType,
        message: String? = null,
        cause: Throwable? = null,
    ) : kotlin.Exception(message ?: cause?.message ?: errorType.name, cause)

    companion object {
        fun currentContext(): Context? = TestAppContextHolder.getAppContext()

        fun unsupported(): Flow<Status> =
            flowOf(Status.Error(Exception(ErrorType.Other, "Sign-in not supported here.")))

        fun noContextFlow(): Flow<Status> =
            flowOf(Status.Error(Exception(ErrorType.Other, "No context found.")))

        /**
         * The client for the given parameters: Apple's web sign-in or Google's.
         */
        fun <T : Params> create(type: Class<T>, params: () -> T): AuthClient =
            when (val value = params()) {
                is Params.Apple -> AppleSignInClient(value)
                is Params.Google -> GoogleAuthClient(value)
                else -> throw IllegalArgumentException("No sign-in client for ${type.simpleName}")
            }
    }
}
