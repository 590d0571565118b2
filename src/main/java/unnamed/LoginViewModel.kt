/*
 * Runs a login screen: it checks an email and password, or signs in with Apple cookies or a Google
 * auth code, and publishes progress and outcome through loginState. One-shot UI events go out on
 * shared flows built with no replay: account linked, completion, a network-error flag, and going
 * to register or reset password. A value emitted while nothing collects is dropped. Each login
 * path ends by setting loginState to Successful or Failure. The onboarding flag set through
 * setOnboarding decides whether a success also logs an onboarding event, and which category some
 * analytics events use.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import au.com.obvelix.pubapps.access.Access
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import com.calbevel.ink.metro.CredentialsValidator
import com.calbevel.ink.metro.module.login.viewmodel.BaseCredentialsViewModel
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.core.network.NetworkUnavailableException
import uicomponents.model.auth.Failure
import uicomponents.model.auth.InProgress
import uicomponents.model.auth.InvalidCredentials
import uicomponents.model.auth.LoginRequestStatus
import uicomponents.model.auth.Successful
import au.com.obvelix.pubapps.core.network.graphql.EmbeddedErrorException

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val accountInteractor: AccessInteractor,
    private val access: Access,
    credentialsValidator: CredentialsValidator,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil,
    private val ioDispatcher: CoroutineDispatcher
) : BaseCredentialsViewModel(credentialsValidator, analytics, metroErrorUtil) {

    /**
     * Null means no login has been tried yet; as a StateFlow it hands the latest status to any new
     * collector.
     */
    private val mutableLoginState = MutableStateFlow<LoginRequestStatus?>(null)
    val loginState: StateFlow<LoginRequestStatus?> = mutableLoginState.asStateFlow()
    private val mutableAccountLinked = MutableSharedFlow<Unit>()
    val accountLinkedFlow: SharedFlow<Unit> = mutableAccountLinked.asSharedFlow()
    private val mutableCompleted = MutableSharedFlow<Unit>()
    val completionFlow: SharedFlow<Unit> = mutableCompleted.asSharedFlow()
    private val mutableHasNetworkError = MutableSharedFlow<Boolean>()
    val networkErrorFlow: SharedFlow<Boolean> = mutableHasNetworkError.asSharedFlow()
    private val mutableGoToRegister = MutableSharedFlow<Unit>()
    val goToRegisterFlow: SharedFlow<Unit> = mutableGoToRegister.asSharedFlow()
    private val mutableGoToResetPassword = MutableSharedFlow<Unit>()
    val goToResetPasswordFlow: SharedFlow<Unit> = mutableGoToResetPassword.asSharedFlow()

    /**
     * Defaults to false; the three login paths read it after success, and trackAppBackgrounded and
     * trackTryAgainLater read it to pick an analytics category.
     */
    private var onboarding = false

    /**
     * Used only by the email and password path: metroErrorUtil turns the throwable into a message,
     * the network-error flag is emitted first, and only then is the Failure state stored.
     */
    private suspend fun errorHandler(throwable: Throwable) {
        val errorMessage = metroErrorUtil.getErrorMessage(throwable)
        emitNetworkError(errorMessage)
        mutableLoginState.value = Failure(errorMessage)
    }

    /**
     * Picks a message by exception type. EmbeddedErrorException uses its errorClass message, or
     * the generic try-again text when that is null. NetworkUnavailableException gets the network
     * try-again text. Any other throwable, including null, gets the generic try-again text.
     */
    private suspend fun errorAlertHandler(throwable: Throwable?) {
        val errorMessage = when (throwable) {
            is EmbeddedErrorException ->
                throwable.errorClass?.errorMessage
                    ?: metroErrorUtil.getString(StringResourceIds2.error_unknown_try_again)
            is NetworkUnavailableException ->
                metroErrorUtil.getString(StringResourceIds2.error_network_unavailable_try_again)
            else -> metroErrorUtil.getString(StringResourceIds2.error_unknown_try_again)
        }
        emitNetworkError(errorMessage)
        mutableLoginState.value = Failure(errorMessage)
    }

    /**
     * The flag is the isOneOf result for the message against four resolved resource strings. Any
     * other message, such as a server-supplied one, makes it depend on that comparison alone.
     */
    private suspend fun emitNetworkError(errorMessage: String) {
        mutableHasNetworkError.emit(
            errorMessage.isOneOf(
                listOf(
                    metroErrorUtil.getString(StringResourceIds2.error_network_unavailable),
                    metroErrorUtil.getString(StringResourceIds2.error_unknown),
                    metroErrorUtil.getString(StringResourceIds2.server_error),
                    metroErrorUtil.getString(StringResourceIds2.no_network_error)
                )
            )
        )
    }

    /**
     * Called only after a successful login while onboarding is true.
     */
    private fun accountLinked() {
        analytics.trackEvent("onboarding", "account linked", "", null)
    }

    /**
     * Launched in viewModelScope so a non-suspending UI callback can emit; the same holds for the
     * three emitters below.
     */
    fun emitAccountLinked() {
        viewModelScope.launch {
            mutableAccountLinked.emit(Unit)
        }
    }

    fun onRegisterClick() {
        viewModelScope.launch {
            mutableGoToRegister.emit(Unit)
        }
    }

    fun onForgotPasswordClick() {
        viewModelScope.launch {
            mutableGoToResetPassword.emit(Unit)
        }
    }

    fun emitCompletion() {
        viewModelScope.launch {
            mutableCompleted.emit(Unit)
        }
    }

    /**
     * Both validators run before any network work, and an empty string means valid. For example, a
     * valid email with a blank password gives a non-empty passwordError. That sets
     * InvalidCredentials straight away, with no coroutine and no InProgress.
     */
    fun logInWithCredentials(email: String, password: String) {
        val emailError = validateEmail(email)
        val passwordError = validatePassword(password)

        if (emailError.isEmpty() && passwordError.isEmpty())
            viewModelScope.launch {
                mutableLoginState.emit(InProgress)
                // Anything thrown by saveEntry on the IO dispatcher becomes a failure result and
                // goes to errorHandler rather than escaping the coroutine.
                kotlin.runCatching {
                    withContext(ioDispatcher) {
                        accountInteractor.saveEntry(
                            email = email,
                            password = password,
                            fetch = null
                        )
                    }
                }.onSuccess {
                    // The state is emitted before analytics, so observers see success even if
                    // tracking is slow.
                    mutableLoginState.emit(Successful)
                    trackAuthenticationEvent("log in", "log in with FFX")

                    if (onboarding)
                        accountLinked()
                }.onFailure {
                    errorHandler(it)
                    trackAuthenticationEvent("error", "error with FFX")
                }
            }
        else
            mutableLoginState.value = InvalidCredentials(
                emailValidationResult = emailError,
                passwordValidationResult = passwordError
            )
    }

    fun logInWithApple(cookies: String, domain: String) {
        viewModelScope.launch {
            // With collectLatest, a new result cancels the handling of the previous one if that is
            // still running.
            access.account.socialLogin("Apple", domain, cookies).collectLatest { result ->
                when (result) {
                    is AuthResult.Success<*> -> {
                        // Successful is set only if deleteEntry returns normally; any Exception
                        // from it goes to the alert handler as a Failure instead.
                        withContext(ioDispatcher) {
                            try {
                                accountInteractor.deleteEntry(null)
                                mutableLoginState.value = Successful
                            } catch (e: Exception) {
                                errorAlertHandler(e)
                            }
                        }

                        if (onboarding)
                            accountLinked()
                    }
                    is AuthResult.Failure -> {
                        // The access error is turned into a UI exception, then shown through the
                        // alert handler.
                        result.exception
                            .let { error ->
                                error.toUiException()
                            }
                            .also {
                                errorAlertHandler(it)
                                // Runs after the alert handler has already set the Failure state.
                                trackAuthenticationEvent("error", "error with apple")
                            }
                    }
                }
            }
        }
    }

    fun isOnboarding(): Boolean = onboarding

    /**
     * Set this before starting a login, because the success paths read the flag only when they
     * finish.
     */
    fun setOnboarding(value: Boolean) {
        onboarding = value
    }

    /**
     * Unlike the credential path this one skips local validation. The auth code is passed as
     * providerName, and failures go through errorAlertHandler's type-based messages rather than
     * errorHandler.
     */
    fun logInWithGoogle(authCode: String) {
        viewModelScope.launch {
            mutableLoginState.value = InProgress
            kotlin.runCatching {
                withContext(ioDispatcher) {
                    accountInteractor.findEntry(
                        providerName = authCode,
                        fetch = null
                    )
                }
            }.onSuccess {
                mutableLoginState.value = Successful
                trackAuthenticationEvent("log in", "log in with google")

                if (onboarding)
                    accountLinked()
            }.onFailure {
                errorAlertHandler(it)
                trackAuthenticationEvent("error", "error with google")
            }
        }
    }

    /**
     * The category is "onboarding" while the flag is true and "registration" otherwise, with an
     * empty label.
     */
    fun trackAppBackgrounded() {
        analytics.trackEvent(if (onboarding) "onboarding" else "registration", "app backgrounded", "", null)
    }

    /**
     * Uses the three-argument trackEvent under the fixed "authentication" category; every login
     * path calls it for both success and error.
     */
    fun trackAuthenticationEvent(action: String, label: String) {
        analytics.trackEvent("authentication", action, label)
    }

    /**
     * Logs a page view named "login".
     */
    fun trackLoginScreen() {
        analytics.trackPageView("login")
    }

    /**
     * Follows the same onboarding or registration category rule as trackAppBackgrounded, with the
     * label "try again later".
     */
    fun trackTryAgainLater() {
        analytics.trackEvent(if (onboarding) "onboarding" else "registration", "click", "try again later", null)
    }
}
