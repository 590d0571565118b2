/*
 * Runs an Apple sign-in by starting an app-declared subclass of AppleAuthActivity for a result,
 * and reports progress as a stream of AuthClient.Status values. authenticate builds a callbackFlow
 * that registers a one-off launcher with the current ComponentActivity's result registry. It then
 * finds the activity class in the app's manifest, launches it with the params as extras, and
 * waits. The result callback turns the result code and extras into an AuthResult. Given an
 * account, it passes the code and domain to account.socialLogin and reports that outcome. Each end
 * path sends one status and then closes, and awaitClose or the intent-error path unregisters the
 * launcher.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import au.com.obvelix.pubapps.account.Account
import au.com.obvelix.pubapps.account.auth.client.AuthClient
import au.com.obvelix.pubapps.account.auth.client.apple.AppleAuthActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * The params supply the title and URLs that are put on the launch intent as extras.
 */
internal class AppleSignInClient(
    private val params: AuthClient.Params.Apple,
) : AuthClient {
    /**
     * Runs on the main thread so that registering and launching with the activity result registry
     * happen there. Emits Started, then Pending, then one Success or Error, and closes.
     */
    override fun authenticate(account: Account?): Flow<AuthClient.Status> =
        with(AuthClient) {
            // When there is no current context, the caller gets noContextFlow() instead, and
            // nothing is registered or launched.
            currentContext()?.let { context ->
                callbackFlow<AuthClient.Status> {
                    // Started is sent before any checks, so even the no-activity path emits
                    // Started and then Error.
                    trySend(AuthClient.Status.Started)
                    val activity =
                        context.currentActivity as? ComponentActivity ?: run {
                            trySend(
                                AuthClient.Status.Error(
                                    AuthClient.Exception(
                                        AuthClient.ErrorType.Other,
                                        "No Activity found.",
                                    ),
                                ),
                            )
                            close()
                            // Calling close() before returning keeps callbackFlow from failing,
                            // since the block ends without reaching awaitClose.
                            return@callbackFlow
                        }
                    
                    // Registering directly with a key is not tied to a lifecycle, so the launcher
                    // must be unregistered by hand, which happens in awaitClose and in the
                    // intent-error path.
                    val activityResultRegistry = activity.activityResultRegistry
                    // Each call uses its own key, the callbackFlow class name plus a random suffix.
                    val key = "${this@callbackFlow::class.java.name}#${java.util.UUID.randomUUID()}"
                    
                    // 1. Launcher Setup
                    val activityResultLauncher =
                        activityResultRegistry.register(
                            key,
                            ActivityResultContracts.StartActivityForResult(),
                        ) { result ->
                            launch {
                                // The result callback is a plain callback, so launch starts a
                                // coroutine in the producer scope where the sign-in flow can be
                                // collected.
                                try {
                                    // Pending is sent as soon as a result arrives, before the
                                    // result is checked.
                                    trySend(AuthClient.Status.Pending)
                                    
                                    // The mapped AuthResult is wrapped in a one-element flow, so
                                    // firstOrNull below yields that single value.
                                    val resultFlow =
                                        flowOf(
                                            when (result.resultCode) {
                                                Activity.RESULT_OK -> {
                                                    // On RESULT_OK both extras must be non-blank, and
                                                    // the extra named cookies is carried on as the auth
                                                    // code; for example, cookies "abc" with a blank
                                                    // domain gives a NoAuthCode failure.
                                                    val authCode = result.data?.getStringExtra("extra.result.cookies").orEmpty()
                                                    val domain = result.data?.getStringExtra("extra.result.domain").orEmpty()
                                                    if (authCode.isNotBlank() && domain.isNotBlank()) {
                                                        // In the pair, first is the auth code and second is
                                                        // the domain; socialLogin below takes the domain
                                                        // before the code.
                                                        AuthResult.Success(authCode to domain)
                                                    } else {
                                                        AuthResult.Failure(
                                                            AuthClient.Exception(
                                                                AuthClient.ErrorType.NoAuthCode,
                                                                cause = IllegalStateException("Apple sign-in failed"),
                                                            )
                                                        )
                                                    }
                                                }
                                                
                                                // Cancellation becomes a plain IllegalStateException
                                                // failure, which toAuthClientException converts
                                                // below.
                                                Activity.RESULT_CANCELED -> {
                                                    AuthResult.Failure(IllegalStateException("Apple sign-in cancelled"))
                                                }
                                                
                                                // Result code the sign-in activity reports on error
                                                20000 -> {
                                                    // The error extra's text becomes the exception
                                                    // message, and a missing extra gives "Unknown
                                                    // error".
                                                    val error = result.data?.getStringExtra("extra.result.error")
                                                    AuthResult.Failure(Exception(error ?: "Unknown error"))
                                                }
                                                
                                                else -> {
                                                    // Any other code is reported with its number, so
                                                    // code 7 gives "Unknown result code: 7".
                                                    AuthResult.Failure(
                                                        IllegalStateException(
                                                            describeResultCode(result.resultCode),
                                                        )
                                                    )
                                                }
                                            },
                                        )
                                    
                                    val value = resultFlow.firstOrNull()
                                    // A failure is converted through toAuthClientException, sent
                                    // as an Error, and ends the flow without any account call.
                                    val error = value?.exceptionOrNull()
                                    if (error != null) {
                                        trySend(AuthClient.Status.Error(AuthExceptionsKt.toAuthClientException(error)))
                                        close()
                                        return@launch
                                    }
                                    
                                    if (value == null) {
                                        trySend(AuthClient.Status.Error(AuthClient.Exception(AuthClient.ErrorType.NoAuthCode)))
                                        close()
                                        return@launch
                                    }
                                    
                                    // A second Pending marks the step from the activity result to
                                    // the account sign-in.
                                    trySend(AuthClient.Status.Pending)
                                    
                                    // Check if we got the auth code (success case)
                                    val authCodeData = value.getOrNull()
                                    
                                    // Now trigger the account sign-in with the auth code
                                    val signInFlow =
                                        if (authCodeData != null) {
                                            // Arguments go in the order provider name, domain,
                                            // auth code; with a null account no call is made and
                                            // signInFlow is null.
                                            account?.socialLogin(
                                                "Apple",
                                                authCodeData.second,
                                                authCodeData.first,
                                            )
                                        } else {
                                            AuthResult.Failure(IllegalStateException("Apple sign-in failed")).toFlow()
                                        }
                                    
                                    // With no account there is no server sign-in, so Success is
                                    // reported once the code has been obtained.
                                    if (signInFlow == null) {
                                        trySend(AuthClient.Status.Success)
                                        close()
                                        return@launch
                                    }
                                    
                                    // The first emission closes the channel with Success or an
                                    // Other error. Any later trySend fails quietly, because the
                                    // channel is already closed.
                                    signInFlow.collect { result ->
                                        val signInValue = result.getOrNull()
                                        when {
                                            signInValue != null -> {
                                                trySend(AuthClient.Status.Success)
                                                close()
                                            }
                                            else -> {
                                                val signInError = result.exceptionOrNull()
                                                trySend(
                                                    AuthClient.Status.Error(
                                                        AuthClient.Exception(
                                                            AuthClient.ErrorType.Other,
                                                            cause = signInError,
                                                        ),
                                                    ),
                                                )
                                                close()
                                            }
                                        }
                                    }
                                } catch (e: Exception) {
                                    // An exception in the handler closes the flow with that
                                    // exception. Collectors then see it thrown, not as a
                                    // Status.Error.
                                    Logger.error(e, "Error inside result handler")
                                    close(e)
                                }
                            }
                        }
                    
                    // 2. Launch the specific Login Activity
                    val intent =
                        try {
                            // Scans the app's own manifest activities, so the app supplies its own
                            // subclass, not a fixed class.
                            val packageInfo =
                                try {
                                    // The PackageInfoFlags overload exists only from API 33; older
                                    // versions use the int-flag form.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                        context.packageManager.getPackageInfo(
                                            context.packageName,
                                            PackageManager.PackageInfoFlags.of(PackageManager.GET_ACTIVITIES.toLong()),
                                        )
                                    } else {
                                        @Suppress("DEPRECATION")
                                        context.packageManager.getPackageInfo(
                                            context.packageName,
                                            PackageManager.GET_ACTIVITIES,
                                        )
                                    }
                                } catch (e: Exception) {
                                    Logger.warn("Failed to inspect manifest activities, $e")
                                    // A failed lookup yields null, which then fails checkNotNull
                                    // below and is reported as an Error.
                                    null
                                }
                            
                            val activities = packageInfo?.activities
                            // Loads each declared activity by class name, skips names that fail to
                            // load, and takes the first in manifest order that is assignable to
                            // AppleAuthActivity.
                            val accountActivity =
                                activities?.asSequence()
                                    ?.mapNotNull { activityInfo ->
                                        runCatching { Class.forName(activityInfo.name) }.getOrNull()
                                    }
                                    ?.firstOrNull { clazz -> AppleAuthActivity::class.java.isAssignableFrom(clazz) }
                            
                            checkNotNull(accountActivity) {
                                "No AppleAuthActivity implementation found. Declare an activity in AndroidManifest that extends AppleAuthActivity."
                            }
                            
                            // These extra keys carry the params to the sign-in activity, and a
                            // null title becomes an empty string.
                            Intent(context, accountActivity).apply {
                                putExtra("extra.title", params.title.orEmpty())
                                putExtra("extra.auth.url", params.authUrl)
                                putExtra("extra.token.url", params.tokenUrl)
                                putExtra("extra.homepage", params.homepage)
                                // With CLEAR_TOP, if that activity already runs in the task, the
                                // activities above it are cleared and it is brought to the front.
                                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            }
                        } catch (e: Exception) {
                            // awaitClose is never reached on this path, so the launcher is
                            // unregistered here before closing.
                            trySend(AuthClient.Status.Error(AuthClient.Exception(AuthClient.ErrorType.Other, cause = e)))
                            activityResultLauncher.unregister()
                            close()
                            return@callbackFlow
                        }
                    
                    // Launching only after registration ensures the callback above is in place to
                    // receive the result.
                    activityResultLauncher.launch(intent)
                    
                    // Suspends until the flow closes or the collector cancels, and in either case
                    // the registry entry is removed.
                    awaitClose {
                        Logger.debug("Auth Flow: Unregistering launcher for ${this@callbackFlow::class.java.name}")
                        activityResultLauncher.unregister()
                    }
                }.flowOn(Dispatchers.Main)
            } ?: noContextFlow()
        }

    /**
     * Gives the failure message for result codes that have no branch of their own.
     */
    private fun describeResultCode(resultCode: Int): String =
        "Unknown result code: $resultCode"
}
