/*
 * Drives the registration screen through state flows and one-shot event flows. onCreated logs the
 * page view and fetches the app config on ioDispatcher to publish the terms and privacy links.
 * submitForm validates both fields locally. Only when both pass does it call
 * accountInteractor.updateEntry on ioDispatcher, then publish the status it returns, or a
 * RegisterFailed with a readable message. Navigation and close requests go to the screen on shared
 * flows. The onboarding flag picks the analytics categories of the later events.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.calbevel.ink.metro.CredentialsValidator
import com.calbevel.ink.metro.module.login.viewmodel.BaseCredentialsViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.core.network.NetworkUnavailableException
import uicomponents.model.auth.RegisterFailed
import uicomponents.model.auth.RegisterInProgress
import uicomponents.model.auth.RegisterInvalidCredentials
import uicomponents.model.auth.RegisterLoginFailed
import uicomponents.model.auth.RegisterStatus
import uicomponents.model.auth.RegisterSuccessful

/**
 * Registration: creates the member through the access interactor (which then signs the new member
 * in), and gives the legal links of the app config to the screen.
 */
@HiltViewModel
class RegisterViewModel @Inject constructor(
    private val accountInteractor: AccessInteractor,
    private val configRepository: BaseConfigRepository,
    credentialsValidator: CredentialsValidator,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil,
    private val ioDispatcher: CoroutineDispatcher
) : BaseCredentialsViewModel(credentialsValidator, analytics, metroErrorUtil) {

    /**
     * Null until the first submit. After that it holds RegisterInProgress, then the interactor's
     * status or a RegisterFailed, or a RegisterInvalidCredentials when validation fails.
     */
    private val mutableRegisterStatus = MutableStateFlow<RegisterStatus?>(null)
    val registerStatus: StateFlow<RegisterStatus?> = mutableRegisterStatus.asStateFlow()

    /**
     * These hold null until the config loads, and stay null if the fetch fails or the config has
     * no legal entry.
     */
    private val mutableTermsUrl = MutableStateFlow<String?>(null)
    val termsUrl: StateFlow<String?> = mutableTermsUrl.asStateFlow()
    private val mutablePrivacyUrl = MutableStateFlow<String?>(null)
    val privacyUrl: StateFlow<String?> = mutablePrivacyUrl.asStateFlow()
    private val mutableCollectionNoticeUrl = MutableStateFlow<String?>(null)
    val collectionNoticeUrl: StateFlow<String?> = mutableCollectionNoticeUrl.asStateFlow()

    /**
     * No replay: a navigation event sent while the screen is not collecting is lost.
     */
    private val mutableNavigateToLogin = MutableSharedFlow<Unit>()
    val navigateToLogin: SharedFlow<Unit> = mutableNavigateToLogin.asSharedFlow()
    private val mutableFinishRequests = MutableSharedFlow<Unit>()
    val finishRequests: SharedFlow<Unit> = mutableFinishRequests.asSharedFlow()

    /**
     * Picks the analytics category for backgrounding and try-again-later, and whether a
     * registration also logs an account-linked event.
     */
    private var onboarding = false

    /**
     * Set it before the events that read the flag. Left at false, those events log under
     * "registration" only.
     */
    fun setUserOnboarding(onboarding: Boolean) {
        this.onboarding = onboarding
    }

    /**
     * Each call logs another page view and starts another config fetch.
     */
    fun onCreated() {
        analytics.trackPageView("register")
        loadLegalUrls()
    }

    private fun loadLegalUrls() {
        viewModelScope.launch {
            // A fetch error is only logged, and the links keep their previous values.
            kotlin.runCatching {
                // The fetch runs on ioDispatcher. withContext then returns to the scope's
                // dispatcher, where the flows are written.
                withContext(ioDispatcher) { configRepository.fetchConfigSuspend() }
            }.onSuccess { container ->
                val legal = container.data?.mobileAppConfig?.config?.legal
                mutableTermsUrl.value = legal?.conditions?.url
                mutablePrivacyUrl.value = legal?.privacy?.url
            }.onFailure { Logger.e(it) }
        }
    }

    fun submitForm(email: String, password: String) {
        // The start event is logged on every submit, even when validation then fails.
        trackRegistration(action = "registration start")
        val emailErrorMessage = validateEmail(email)
        // Both fields are validated even when the email has already failed, so the screen can show
        // both messages at once.
        val passwordErrorMessage = validatePassword(password)
        // Nothing is sent unless both messages are empty.
        if (emailErrorMessage.isEmpty() && passwordErrorMessage.isEmpty()) {
            viewModelScope.launch {
                // Set inside the coroutine before the request starts, so the screen can show
                // progress while updateEntry runs.
                mutableRegisterStatus.value = RegisterInProgress
                kotlin.runCatching {
                    withContext(ioDispatcher) { accountInteractor.updateEntry(email, password, null) }
                }.onSuccess { status ->
                    mutableRegisterStatus.value = status
                    // A RegisterSuccessful logs the success events, and a RegisterLoginFailed logs
                    // a failure. Any other status is published without an event.
                    if (status is RegisterSuccessful) {
                        onLoginSuccess(loginMethod = "register with ACME")
                    } else if (status is RegisterLoginFailed) {
                        trackRegistration(action = "registration fail", label = "register with ACME")
                    }
                }.onFailure { e ->
                    Logger.e(e)
                    trackRegistration(action = "registration fail", label = "register with ACME")
                    // A NetworkUnavailableException gives the network-unavailable text. Any other
                    // error uses getKnownErrorMessage. If that gives null, the generic
                    // unknown-error text is used instead.
                    val message = when (e) {
                        is NetworkUnavailableException ->
                            metroErrorUtil.getString(R.string.error_network_unavailable_try_again)

                        else -> metroErrorUtil.getKnownErrorMessage(e)
                    } ?: metroErrorUtil.getString(R.string.error_unknown_try_again)
                    // Replaces RegisterInProgress, so the screen leaves its progress state.
                    mutableRegisterStatus.value = RegisterFailed(message)
                }
            }
        } else {
            // No request starts here. The status carries both messages, and one of them may be
            // empty.
            mutableRegisterStatus.value = RegisterInvalidCredentials(emailErrorMessage, passwordErrorMessage)
        }
    }

    fun onSignInClick() {
        // emit is a suspend function, so it runs in a viewModelScope coroutine.
        viewModelScope.launch { mutableNavigateToLogin.emit(Unit) }
    }

    fun onCloseClick() {
        viewModelScope.launch { mutableFinishRequests.emit(Unit) }
    }

    /**
     * The member was made but the sign-in after it failed: trying again goes to the login screen.
     */
    fun onRetry() {
        trackRegistration(action = "registration login failed try again", label = "register with ACME")
        viewModelScope.launch { mutableNavigateToLogin.emit(Unit) }
    }

    fun onDialogCancel() {
        trackRegistration(action = "registration login failed cancel", label = "register with ACME")
        viewModelScope.launch { mutableFinishRequests.emit(Unit) }
    }

    /**
     * Always logs under "registration"; the onboarding event follows only when onboarding.
     */
    fun onLoginSuccess(loginMethod: String) {
        analytics.trackEvent("registration", "registration success", loginMethod)
        if (onboarding) {
            analytics.trackEvent("onboarding", "account linked", "", null)
        }
    }

    fun closeRegistration() {
        analytics.trackEvent(if (onboarding) "onboarding" else "registration", "click", "try again later", null)
    }

    fun cancelPendingRequest() {
        analytics.trackEvent(if (onboarding) "onboarding" else "registration", "app backgrounded", "", null)
    }

    /**
     * Every registration event goes under the "registration" category with a null fourth argument.
     * The label defaults to null.
     */
    private fun trackRegistration(action: String, label: String? = null) {
        analytics.trackEvent("registration", action, label, null)
    }
}
