/*
 * Signs a user in with Google and turns the outcome into a flow of AuthClient.Status values.
 * authenticate picks one of two paths from params.usesGoogleSignIn. The GoogleSignIn path launches
 * the sign-in intent through a one-off ActivityResultLauncher inside a callbackFlow on the main
 * dispatcher, and yields a server auth code. The Credential Manager path asks for a Google ID
 * token bound to a random nonce. When an account is given, the credential goes to that account's
 * sign-in method and each result becomes Success or Error; both paths emit Started first and need
 * a current Activity.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Base64
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import au.com.obvelix.pubapps.account.Account
import au.com.obvelix.pubapps.account.auth.client.AuthClient
import au.com.obvelix.pubapps.account.auth.client.google.GoogleAuthActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.Task
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.security.SecureRandom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * params supplies the client id, the redirect URL and the flags that choose the sign-in path and
 * whether the Drive appdata scope is requested.
 */
public class GoogleAuthClient(private val params: AuthClient.Params.Google) : AuthClient {

    /**
     * Without a current context the result is AuthClient.unsupported(). authenticateWithFlow is
     * declared nullable, but its flow builder always returns a flow, so the let returns whenever a
     * context exists.
     */
    override fun authenticate(account: Account?): Flow<AuthClient.Status> {
        val currentContext = AuthClient.currentContext()
        if (currentContext != null) {
            val authFlow = if (params.usesGoogleSignIn) {
                authenticateWithGoogle(context = currentContext, account = account)
            } else {
                authenticateWithFlow(context = currentContext, account = account)
            }
            authFlow?.let { return it }
        }
        return AuthClient.unsupported()
    }

    /**
     * Clears the cached Google session only when GoogleSignIn reports a last signed-in account.
     * The returned sign-out task is not awaited.
     */
    private fun signOut(client: GoogleSignInClient, context: Context) {
        GoogleSignIn.getLastSignedInAccount(context)
            ?.let { client.signOut() }
    }

    private fun failureMessage(code: Int): String =
        "Google sign-in failed: $code"

    private fun authenticateWithGoogle(
        context: Context,
        account: Account?,
    ): Flow<AuthClient.Status> {
        // The Drive scope, when wanted, is added to the same options that request the server auth
        // code and the email.
        val gsoBuilder = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        if(params.requestsDriveScope){
            gsoBuilder.requestScopes(Scope("https://www.googleapis.com/auth/drive.appdata"))
        }
        val gso = gsoBuilder
            .requestServerAuthCode(params.clientId)
            .requestEmail()
            .build()
        val googleClient = GoogleSignIn.getClient(context, gso)

        // Maps a sign-in status code to a result flow. A cancelled sign-in gives an empty flow, so
        // firstOrNull in the result handler returns null and the caller reports a NoAuthCode
        // error.
        fun handleApiException(apiException: ApiException): Flow<AuthResult<String>> =
            when (apiException.statusCode) {
                CommonStatusCodes.NETWORK_ERROR -> {
                    failureOf(RuntimeException(NO_NETWORK_CONNECTION)).toFlow()
                }

                // A sign-in is already running: retry silently and report its outcome.
                GoogleSignInStatusCodes.SIGN_IN_CURRENTLY_IN_PROGRESS -> callbackFlow {
                    val task = googleClient.silentSignIn()
                    task.addOnCompleteListener {
                        sendSilentSignInResult(apiException, it)
                    }
                    // Keeps this inner flow open until sendSilentSignInResult closes it on task
                    // completion.
                    awaitClose { }
                }

                GoogleSignInStatusCodes.SIGN_IN_CANCELLED -> emptyFlow()

                else -> failureOf(apiException).toFlow()
            }

        // getResult throws ApiException when the intent carries a failed status, and that
        // exception is routed through handleApiException. A null account or a blank serverAuthCode
        // becomes a generic failure.
        fun handleSignInResult(intent: Intent?): Flow<AuthResult<String>> =
            try {
                val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(intent)
                val account: GoogleSignInAccount? = task.getResult(ApiException::class.java)
                flowOf(
                    account
                        ?.serverAuthCode
                        ?.takeIf { it.isNotBlank() }
                        ?.let { successOf(value = it, isLocal = false) }
                        ?: failureOf(IllegalStateException("Google sign-in failed")),
                )
            } catch (e: ApiException) {
                handleApiException(apiException = e)
            }

        // Runs on the main dispatcher, because the activity result registry and the launcher are
        // driven from the callbacks below.
        return callbackFlow<AuthClient.Status> {
            trySend(AuthClient.Status.Started)

            val activity = context.currentActivity
            val activityTemp : ComponentActivity? = activity as? ComponentActivity
            // Registering needs a ComponentActivity, so a plain Activity or a missing one ends the
            // flow with an Error right after Started.
            if (activityTemp == null) {
                val exception =
                    AuthClient.Exception(AuthClient.ErrorType.Other, "No Activity found.")
                trySend(AuthClient.Status.Error(exception))
                close()
                return@callbackFlow
            }
            // The random UUID in the key keeps each call's registration distinct. The callback
            // launches a coroutine in this producer scope, so its sends go to the same channel.
            val launcher: ActivityResultLauncher<Intent> = activityTemp.activityResultRegistry.register(
                "${this::class.java.name}#${java.util.UUID.randomUUID()}",
                ActivityResultContracts.StartActivityForResult(),
            ) { activityResult ->
                launch {
                    try {
                        // Pending is sent again at 163 once a result is in hand, so collectors
                        // may see it twice.
                        trySend(AuthClient.Status.Pending)
                        val resultFlow: Flow<AuthResult<String>> = when (activityResult.resultCode) {
                            Activity.RESULT_OK -> handleSignInResult(intent = activityResult.data)
                            Activity.RESULT_CANCELED -> {
                                failureOf(IllegalStateException("Google sign-in cancelled")).toFlow()
                            }
                            else -> {
                                failureOf(
                                    IllegalStateException(failureMessage(code = activityResult.resultCode)),
                                ).toFlow()
                            }
                        }
                        // Only the first result is taken. For the silent-retry flow, this suspends
                        // until that task completes.
                        val authResult = resultFlow.firstOrNull()

                        // Any failure, including cancel and non-OK result codes, is converted by
                        // asAuthClientException and ends the flow before Pending is sent again.
                        authResult?.exceptionOrNull()?.let { throwable ->
                            val exception = AuthExceptionsKt.asAuthClientException(throwable)
                            trySend(AuthClient.Status.Error(exception))
                            close()
                            return@launch
                        }

                        if (authResult == null) {
                            val exception =
                                AuthClient.Exception(AuthClient.ErrorType.NoAuthCode)
                            trySend(AuthClient.Status.Error(exception))
                            close()
                            return@launch
                        }
                        trySend(AuthClient.Status.Pending)
                        // Sign-out comes after the auth code is captured in authResult, so the
                        // code is kept.
                        signOut(client = googleClient, context = context)

                        val authCode = authResult.getOrNull()
                        val authFlow = if (authCode == null) {
                            failureOf(IllegalStateException("Google sign-in failed")).toFlow()
                        } else {
                            account?.signInWithAuthCode(
                                authCode = authCode,
                                redirectUrl = params.redirectUrl,
                                newsletterSubscriptions = null,
                            )
                        }
                        // A null account means no exchange is attempted, and the flow is reported
                        // as Success.
                        if (authFlow == null) {
                            trySend(AuthClient.Status.Success)
                            close()
                            return@launch
                        }

                        // Each element sends Success or Error and then closes the channel. Later
                        // sends on the closed channel are dropped by trySend instead of throwing.
                        authFlow.collect { result ->
                            result.getOrNull()?.let {
                                trySend(AuthClient.Status.Success)
                                close()
                            } ?: run {
                                val exception = AuthClient.Exception(
                                    errorType = AuthClient.ErrorType.Other,
                                    cause = result.exceptionOrNull(),
                                )
                                trySend(AuthClient.Status.Error(exception))
                                close()
                            }
                        }
                    } catch (ex: kotlin.Exception) {
                        // Closing with ex makes the collector receive this exception rather than a
                        // status.
                        Logger.error(ex, "Error inside result handler")
                        close(ex)
                    }
                }
            }

            // The Google sign-in intent keeps its extras but is redirected to GoogleAuthActivity.
            val signInIntent: Intent = try {
                googleClient.signInIntent.apply {
                    setClass(context, GoogleAuthActivity::class.java)
                }
            } catch (ex: kotlin.Exception) {
                val exception = AuthClient.Exception(
                    errorType = AuthClient.ErrorType.Other,
                    cause = ex,
                )
                trySend(AuthClient.Status.Error(exception))
                // awaitClose has not been reached yet, so the launcher must be unregistered here.
                launcher.unregister()
                close()
                return@callbackFlow
            }

                launcher.launch(signInIntent)

                // Runs when any path above closes the channel or the collector cancels, and always
                // releases the registered launcher.
                awaitClose {
                    Logger.debug(
                        "Auth Flow: Unregistering launcher for ${this::class.java.name}",
                    )
                    launcher.unregister()
                }
        }.flowOn(Dispatchers.Main)
    }

    private fun authenticateWithFlow(
        context: Context,
        account: Account?,
    ): Flow<AuthClient.Status>? = flow {

        // Each failure below emits one Error and returns, so a collector sees Started followed by
        // at most Pending and one terminal status.
        emit(AuthClient.Status.Started)

        val activity: Activity? = context.currentActivity
        if (activity == null) {
            val cause = IllegalStateException("No Activity found while launching Google auth")
            emit(AuthClient.Status.Error(AuthClient.Exception(
                errorType = AuthClient.ErrorType.Other,
                cause = cause,
            )))
            return@flow
        }

        // Exceptions from Credential Manager become Error statuses via buildException, such as a
        // user cancel mapping to NoAuthCode.
        val idToken: String? = runCatching {
            requestIdToken(
                activity = activity,
                serverClientId = params.clientId,
            )
        }.getOrElse { throwable ->
            emit(AuthClient.Status.Error(throwable.buildException()))
            return@flow
        }

        // A null token arises when the returned credential is not a Google ID token credential.
        if (idToken.isNullOrBlank()) {
            emit(AuthClient.Status.Error(AuthClient.Exception(AuthClient.ErrorType.NoAuthCode)))
            return@flow
        }

        emit(value = AuthClient.Status.Pending)

        // With no account, no token exchange happens and Success is emitted right after Pending.
        val flow = account?.signInWithIdToken(
            idToken = idToken,
            redirectUrl = params.redirectUrl,
        )

        if (flow == null) {
            emit(value = AuthClient.Status.Success)
            return@flow
        }

        // A result with neither a value nor an exception becomes an Error with a null exception.
        emitAll(
            flow = flow.map { result ->
                if (result.getOrNull() == null) {
                    AuthClient.Status.Error(result.exceptionOrNull()?.buildException(),
                    )
                } else {
                    AuthClient.Status.Success
                }
            },
        )
    }

    /**
     * Not filtering by authorized accounts lets any Google account on the device be offered, and
     * disabling auto-select means the user picks one each time.
     */
    private suspend fun requestIdToken(
        activity: Activity,
        serverClientId: String,
    ): String? {
        val option = GetGoogleIdOption.Builder()
            .setServerClientId(serverClientId)
            .setFilterByAuthorizedAccounts(false)
            .setAutoSelectEnabled(false)
            .setNonce(generateNonce(bytes = 32))
            .build()

        val request = GetCredentialRequest.Builder()
            .addCredentialOption(option)
            .build()

        val credentialManager = CredentialManager.create(activity)
        val credentialResponse = credentialManager.getCredential(
            context = activity,
            request = request,
        )
        // Only a CustomCredential of the Google ID token type is parsed; any other credential
        // yields null.
        return (credentialResponse.credential as? CustomCredential)
            ?.takeIf { it.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL }
            ?.let { GoogleIdTokenCredential.createFrom(it.data) }
            ?.idToken
    }

    /**
     * With 32 random bytes, URL-safe Base64 without wrapping gives 44 characters, the last being
     * one padding '=' because 32 is not a multiple of 3.
     */
    private fun generateNonce(bytes: Int): String {
        val nonceBytes = ByteArray(bytes)
        SecureRandom().nextBytes(nonceBytes)
        return Base64.encodeToString(nonceBytes, Base64.URL_SAFE or Base64.NO_WRAP)
    }

    /**
     * Each branch sends exactly one result and closes the channel, which releases the awaitClose
     * in the in-progress case. A successful task with a blank code gives a generic failure. A
     * failed task reports its own ApiException when it has one, else the original exception.
     */
    private fun ProducerScope<AuthResult<String>>.sendSilentSignInResult(
        apiException: ApiException,
        task: Task<GoogleSignInAccount>,
    ) {
        if (task.isSuccessful) {
            task.result?.serverAuthCode?.takeIf { it.isNotBlank() }?.let {
                trySend(successOf(value = it, isLocal = false))
                close()
                return
            }
            trySend(failureOf(IllegalStateException("Google sign-in failed")))
            close()
            return
        }
        trySend(
            failureOf(
                task.exception as? ApiException ?: apiException,
            ),
        )
        close()
    }

    /**
     * Only a Credential Manager cancellation maps to NoAuthCode. Other GetCredentialException
     * types and every other throwable map to Other, with the throwable kept as the cause.
     */
    private fun Throwable.buildException(): AuthClient.Exception =
        AuthClient.Exception(
            errorType = when (this) {
                is GetCredentialCancellationException -> AuthClient.ErrorType.NoAuthCode
                is GetCredentialException -> AuthClient.ErrorType.Other
                else -> AuthClient.ErrorType.Other
            },
            cause = this,
        )

    public companion object {
        // Message of the failure reported when Google sign-in returns NETWORK_ERROR.
        private const val NO_NETWORK_CONNECTION = "NO NETWORK CONNECTION"
    }
}
