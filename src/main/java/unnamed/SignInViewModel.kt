/*
 * Runs social sign-in with Apple or Google and exposes its progress as authState for the screen to
 * observe. Each login call first checks the network, then builds the AuthClient params,
 * authenticates against the account and maps each reported status onto authState. A successful
 * sign-in awaits the access interactor's deleteEntry before it reports Successful and tracks the
 * login. Any failure becomes a Failure holding the message from metroErrorUtil. The screen sets
 * closeOnSuccess, which adds an onboarding event after success.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import au.com.obvelix.pubapps.access.Access
import au.com.obvelix.pubapps.account.auth.client.AuthClient
import au.com.obvelix.pubapps.core.network.Network
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.utils.FeatureFlagManager
import uicomponents.core.network.Environment
import uicomponents.model.auth.LoginRequestStatus
import uicomponents.model.auth.Failure
import uicomponents.model.auth.InProgress
import uicomponents.model.auth.Successful

@HiltViewModel
class SignInViewModel
@Inject
constructor(
    private val accountInteractor: AccessInteractor,
    private val metroErrorUtil: MetroErrorUtil,
    private val environment: Environment,
    private val access: Access,
    private val network: Network,
    private val featureFlagManager: FeatureFlagManager,
    private val analytics: Analytics?
) : ViewModel() {

    // This only affects analytics here: when true, a successful sign-in also records the "account
    // linked" onboarding event.
    var closeOnSuccess = false
        private set

    val authState: MutableStateFlow<LoginRequestStatus?> = MutableStateFlow(null)
    val authStateFlow: StateFlow<LoginRequestStatus?> = authState.asStateFlow()

    // Stays null until a login is tried offline, then becomes true; nothing in this class sets it
    // back.
    private val networkUnavailableState: MutableStateFlow<Boolean?> = MutableStateFlow(null)
    val networkUnavailableFlow: StateFlow<Boolean?> = networkUnavailableState.asStateFlow()

    fun loginWithApple() {
        launchIfOnline {
            login {
                AuthClient.Params.Apple(
                    authUrl = environment.getSocialLoginUrl("apple"),
                    tokenUrl = environment.memberTokenUrl,
                    homepage = environment.getWebEndpoint(),
                )
            }
        }
    }

    fun loginWithGoogle(clientId: String) {
        launchIfOnline {
            login {
                // The last argument is the inverse of the auth0 feature flag. A missing redirect
                // URL makes requireNotNull throw, and launchIfOnline turns that into a Failure.
                AuthClient.Params.Google(
                    clientId,
                    requireNotNull(environment.loginRedirectUrl),
                    true,
                    !featureFlagManager.isFeatureEnabled("perm_android_is_auth0_enabled"),
                )
            }
        }
    }

    private suspend fun login(parameters: () -> AuthClient.Params) {
        // The params are built once so that the client factory and handleAuthStatus get the same
        // instance, and the labels are chosen by its type.
        val params = parameters()
        AuthClient.create(AuthClient.Params::class.java) { params }
            .authenticate(access.account)
            .collectLatest { handleAuthStatus(params, it) }
    }

    // Started and Pending show progress, Success starts the sign-in, and Error shows the message
    // and tracks the failure. Param types other than Apple and Google are ignored.
    private fun handleAuthStatus(params: AuthClient.Params, status: AuthClient.Status) {
        when (status) {
            is AuthClient.Status.Started,
            is AuthClient.Status.Pending -> authState.value = InProgress
            is AuthClient.Status.Success -> when (params) {
                is AuthClient.Params.Apple -> runSignIn("log in with apple", "error with apple")
                is AuthClient.Params.Google -> runSignIn("log in with google", "error with google")
                else -> Unit
            }
            is AuthClient.Status.Error -> {
                // An Error that carries no throwable leaves authState as it was; only the failure
                // event is tracked.
                status.error?.let { showError(it) }
                when (params) {
                    is AuthClient.Params.Apple -> trackLogin("error with apple")
                    is AuthClient.Params.Google -> trackLogin("error with google")
                    else -> Unit
                }
            }
        }
    }

    private fun showError(throwable: Throwable) {
        val error = metroErrorUtil.getErrorMessage(throwable)
        authState.value = Failure(error)
    }

    // Successful is set only after deleteEntry returns. If it throws, authState becomes a Failure
    // and no login event is tracked.
    private fun runSignIn(successLabel: String, failureLabel: String) {
        viewModelScope.launch {
            try {
                accountInteractor.deleteEntry(null)
                authState.value = Successful
                trackLogin(successLabel)
                if (closeOnSuccess) trackAccountLinked()
            } catch (e: Exception) {
                showError(e)
            }
        }
    }

    fun setCloseOnSuccess(closeWhenSuccessful: Boolean) {
        closeOnSuccess = closeWhenSuccessful
    }

    private fun trackAccountLinked() {
        analytics?.trackEvent("onboarding", "account linked", "", null)
    }

    private fun trackLogin(behaviourCategory: String) {
        analytics?.trackEvent("authentication", "log in", behaviourCategory)
    }

    // When offline, no coroutine starts. When online, any exception from the block, including one
    // thrown while collecting statuses, becomes a Failure.
    private fun launchIfOnline(block: suspend () -> Unit) {
        if (!network.isConnected()) {
            // Signals the UI that no network is available
            networkUnavailableState.value = true
            return
        }

        viewModelScope.launch {
            try {
                block()
            } catch (e: Exception) {
                showError(e)
            }
        }
    }
}
