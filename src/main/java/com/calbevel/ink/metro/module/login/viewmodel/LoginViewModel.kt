/*
 * Drives the login screen for email-and-password, Apple and Google sign-in. Each login path emits
 * InProgress when its request is subscribed on the io scheduler, then Successful or a Failure
 * message on stateObservable, and records an analytics event. Failures also push a network-error
 * flag before the Failure state. The linkingAccount flag, set from outside, is read when a login
 * succeeds and by two tracking calls, so it must be set before those run. Onboarding and
 * registration requests are only relayed as Unit signals.
 */
package com.calbevel.ink.metro.module.login.viewmodel

import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Observable
import javax.inject.Inject
import com.calbevel.ink.metro.CredentialsValidator
import uicomponents.common.base.Analytics
import uicomponents.common.base.PageCategory
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.core.dependencies.BaseSessionManager
import uicomponents.core.network.NetworkUnavailableException
import uicomponents.model.auth.Failure
import uicomponents.model.auth.InProgress
import uicomponents.model.auth.InvalidCredentials
import uicomponents.model.auth.Successful
import uicomponents.model.utils.EmbeddedErrorException
import unnamed.AccountInteractor
import unnamed.HomepageContext
import unnamed.NewsSubject
import unnamed.R
import unnamed.SchedulerProvider

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val accountInteractor: AccountInteractor,
    private val sessionManager: BaseSessionManager,
    credentialsValidator: CredentialsValidator,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil
) : BaseAuthViewModel(credentialsValidator, analytics, metroErrorUtil) {

    private val stateSubject: NewsSubject<Any> = NewsSubject.create()
    private val onboardingSignal: HomepageContext<Unit> = HomepageContext.create()
    private val registrationSignal: HomepageContext<Unit> = HomepageContext.create()
    private val networkErrorSubject: HomepageContext<Boolean> = HomepageContext.create()

    val stateObservable: Observable<Any> = stateSubject.hide()
    val onboardingSignalObservable: Observable<Unit> = onboardingSignal.hide()
    val registrationSignalObservable: Observable<Unit> = registrationSignal.hide()
    val networkErrorObservable: Observable<Boolean> = networkErrorSubject.hide()

    /**
     * Read when a login completes, not when it starts, so changing it mid-request changes which
     * events are tracked.
     */
    private var linkingAccount: Boolean = false

    fun loginWithCredentials(email: String, password: String) {

        // An empty string from either validator means the field is valid.
        val emailError = validateEmail(email)
        val passwordError = validatePassword(password)

        if (emailError.isEmpty() && passwordError.isEmpty()) {
            // Only runs when both fields pass, so no request is made and no InProgress is emitted
            // for invalid input.
            accountInteractor.login(email, password)
                .subscribeOn(SchedulerProvider.io())
                .doOnSubscribe { stateSubject.onNext(InProgress) }
                .subscribe({ onLoginSuccess() }, { handleFailure(it).also {
                    trackAuthEvent("error", "error with FFX")
                } })
                .also { disposables.add(it) }
        } else {
            // Both messages are passed, so the screen can show an error per field; an empty one
            // marks a valid field.
            stateSubject.onNext(InvalidCredentials(emailError, passwordError))
        }
    }

    fun requestOnboarding() {
        onboardingSignal.onNext(Unit)
    }

    fun requestRegistration() {
        registrationSignal.onNext(Unit)
    }

    fun signInWithApple(cookies: String, domain: String) {
        // Catches only exceptions thrown while setting cookies or building the request; errors
        // from the running request reach the subscribe error handler.
        try {
            // Cookies are stored before loginWithApple is called, which suggests the request
            // depends on them.
            sessionManager.setSessionCookies(cookies, domain)
            accountInteractor.loginWithApple()
                .subscribeOn(SchedulerProvider.io())
                .doOnSubscribe { stateSubject.onNext(InProgress) }
                .subscribe(
                    { onAppleSuccess() },
                    { emitMappedError(it).also {
                        trackAuthEvent("error", "error with apple")
                    } }
                ).also { disposables.add(it) }
        } catch (e: Exception) {
            emitMappedError(e)
            trackAuthEvent("error", "error with apple")
        }
    }

    fun setLinkingAccount(linking: Boolean) {
        linkingAccount = linking
    }

    fun signInWithGoogle(authCode: String) {
        accountInteractor.loginWithGoogle(authCode)
            .subscribeOn(SchedulerProvider.io())
            .doOnSubscribe { stateSubject.onNext(InProgress) }
            .subscribe({ onGoogleSuccess() }, { emitMappedError(it).also {
                trackAuthEvent("error", "error with google")
            } })
            .also { disposables.add(it) }
    }

    /**
     * Success always emits Successful, and the linking event is sent only when linkingAccount is
     * true at that moment.
     */
    private fun onLoginSuccess() {
        stateSubject.onNext(Successful)
        trackAuthEvent("log in", "log in with FFX")
        if (linkingAccount) {
            trackAccountLinked()
        }
    }

    private fun onAppleSuccess() {
        stateSubject.onNext(Successful)
        trackAuthEvent("log in", "log in with apple")
        if (linkingAccount) {
            trackAccountLinked()
        }
    }

    private fun onGoogleSuccess() {
        stateSubject.onNext(Successful)
        trackAuthEvent("log in", "log in with google")
        if (linkingAccount) {
            trackAccountLinked()
        }
    }

    private fun trackAccountLinked() {
        // The null is passed positionally as the fourth argument.
        analytics.trackEvent(
            action = "onboarding",
            event = "account linked",
            label = "",
            null
        )
    }

    // Maps the error to a message from the embedded error or from string resources.
    private fun emitMappedError(e: Throwable) {
        // An EmbeddedErrorException with a null errorClass or null errorMessage falls back to the
        // unknown-error text, the same as any unmatched error.
        val msg = when (e) {
            is EmbeddedErrorException -> e.errorClass?.errorMessage ?: metroErrorUtil.getString(R.string.error_unknown_try_again)
            is NetworkUnavailableException -> metroErrorUtil.getString(R.string.error_network_unavailable_try_again)
            else -> metroErrorUtil.getString(R.string.error_unknown_try_again)
        }
        // The flag is emitted before the Failure state, so observers of both see the flag first.
        updateNetworkErrorState(msg)
        stateSubject.onNext(Failure(msg))
    }

    private fun handleFailure(throwable: Throwable) {
        val message = metroErrorUtil.getErrorMessage(throwable)
        updateNetworkErrorState(message)
        stateSubject.onNext(Failure(message))
    }

    // Signals whether the message is one of the generic network or server errors.
    private fun updateNetworkErrorState(errorMessage: String) {
        // Resolved on every call, so the comparison uses the current resource texts.
        val networkErrors = listOf(
            metroErrorUtil.getString(R.string.error_network_unavailable),
            metroErrorUtil.getString(R.string.error_unknown),
            metroErrorUtil.getString(R.string.server_error),
            metroErrorUtil.getString(R.string.no_network_error)
        )
        // Exact string equality: a message that only contains one of these texts, or differs by a
        // single character, emits false.
        if (errorMessage in networkErrors) {
            networkErrorSubject.onNext(true)
        } else {
            networkErrorSubject.onNext(false)
        }
    }

    fun trackLoginScreen() {
        analytics.trackScreen(
            screenName = "login",
            screenCategory = PageCategory.create()
        )
    }

    /**
     * The action argument is sent as the event, while the action field is always "authentication".
     */
    fun trackAuthEvent(action: String, label: String) {
        analytics.trackEvent(
            action = "authentication",
            event = action,
            label = label
        )
    }

    fun trackTryAgainLater() {
        analytics.trackEvent(
            action = if (linkingAccount) "onboarding" else "registration",
            event = "click",
            label = "try again later",
            null
        )

    }

    fun trackAppBackgrounded() {
        // Uses the same category choice as trackTryAgainLater.
        analytics.trackEvent(
            action = if (linkingAccount) "onboarding" else "registration",
            event = "app backgrounded",
            label = "",
            null
        )

    }

}
