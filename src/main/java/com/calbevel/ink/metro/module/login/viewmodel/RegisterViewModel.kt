/*
 * Drives a registration screen: it validates email and password, asks the account interactor to
 * register, and publishes each step as a RegisterStatus on a stream the view observes. Other
 * streams carry the terms and privacy URLs read from config, plus retry and cancel signals that
 * this class only forwards. Every subscription goes into the inherited disposables. Analytics
 * events go out along the way, and the onboarding flag, set by the caller beforehand, picks the
 * event category and adds an account-linked event on success.
 */
package com.calbevel.ink.metro.module.login.viewmodel

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.calbevel.ink.metro.CredentialsValidator
import uicomponents.common.base.Analytics
import uicomponents.common.base.ScreenNames
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.core.network.NetworkUnavailableException
import uicomponents.model.auth.RegisterFailed
import uicomponents.model.auth.RegisterInProgress
import uicomponents.model.auth.RegisterInvalidCredentials
import uicomponents.model.auth.RegisterLoginFailed
import uicomponents.model.auth.RegisterPending
import uicomponents.model.auth.RegisterStatus
import uicomponents.model.auth.RegisterSuccessful
import unnamed.AccountInteractor
import unnamed.HomepageContext
import unnamed.NewsSubject
import unnamed.R
import unnamed.SchedulerProvider
import unnamed.wx7

@HiltViewModel
class RegisterViewModel @Inject constructor(
    private val accountInteractor: AccountInteractor,
    private val configRepository: BaseConfigRepository,
    credentialsValidator: CredentialsValidator,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil
) : BaseCredentialsViewModel(credentialsValidator, analytics, metroErrorUtil) {

    /**
     * Only the hide() view is public, so observers read statuses while only this class emits them.
     */
    private val registerStatusSubject = NewsSubject.create<RegisterStatus>()
    val registerStatus = registerStatusSubject.hide()

    private val termsUrlSubject = HomepageContext.create<String>()
    val termsUrl = termsUrlSubject.hide()

    private val privacyUrlSubject = HomepageContext.create<String>()
    val privacyUrl = privacyUrlSubject.hide()

    /**
     * Retry and cancel streams carry bare Unit signals; observers decide what each one triggers.
     */
    private val retrySubject = HomepageContext.create<Unit>()
    val retryRequests = retrySubject.hide()

    /**
     * User has requested that registration be cancelled.
     */
    private val cancelSubject = HomepageContext.create<Unit>()
    val cancelRequests = cancelSubject.hide()

    /**
     * Stays false unless setOnboarding is called, and it is read each time an event is tracked, so
     * it must be set before register or tracking calls.
     */
    private var onboarding = false

    fun setOnboarding(onboarding: Boolean) {
        this.onboarding = onboarding
    }

    /**
     * Config loads on the io scheduler with no observeOn, so the URL is emitted on that background
     * thread and observers must switch threads themselves.
     */
    fun loadTermsUrl() {
        disposables.add(
            configRepository.loadConfig()
                .subscribeOn(SchedulerProvider.io())
                .subscribe({ container ->
                    val termsUrl =
                        container.data?.mobileAppConfig?.config?.legal?.conditions?.url as String
                    // Reached only when the whole config chain is non-null; a null link makes the
                    // as String cast throw, so no URL is emitted.
                    termsUrlSubject.onNext(termsUrl)
                }, { wx7.a.e(it) })
        )
    }

    /**
     * Same load and cast as loadTermsUrl, reading the privacy link instead.
     */
    fun loadPrivacyUrl() {
        disposables.add(
            configRepository.loadConfig()
                .subscribeOn(SchedulerProvider.io())
                .subscribe({ container ->
                    val privacyUrl =
                        container.data?.mobileAppConfig?.config?.legal?.privacy?.url as String
                    privacyUrlSubject.onNext(privacyUrl)
                }, { wx7.a.e(it) })
        )
    }

    fun register(email: String, password: String) {
        // Sent before validation, so the start event fires even when the credentials are then
        // rejected.
        trackRegistration(action = "registration start")
        val emailErrorMessage = validateEmail(email)
        val passwordErrorMessage = validatePassword(password)
        // An empty message means the field passed. Example: a malformed email gives a non-empty
        // email message, so no request is made and RegisterInvalidCredentials is emitted.
        if (emailErrorMessage.isEmpty() && passwordErrorMessage.isEmpty()) {
            // doOnSubscribe emits RegisterInProgress first; every status from the interactor is
            // then forwarded before any analytics for it.
            disposables.add(accountInteractor.registerAccount(email, password)
                .doOnSubscribe { registerStatusSubject.onNext(RegisterInProgress) }
                .subscribeOn(SchedulerProvider.io())
                .subscribe({ status ->
                    registerStatusSubject.onNext(status)
                    // Statuses other than these two are forwarded without analytics.
                    if (status is RegisterSuccessful) {
                        onRegistrationSuccess(label = "register with ACME")
                    } else if (status is RegisterLoginFailed) {
                        // A login failure after registration is tracked as a registration failure;
                        // the status itself was already forwarded above.
                        trackRegistration(action = "registration fail", label = "register with ACME")
                    }
                }, { e ->
                    wx7.a.e(e)
                    trackRegistration(action = "registration fail", label = "register with ACME")
                    // The elvis covers the whole when: a NetworkUnavailableException gets the
                    // network text, else the exception's message, and a null message falls back to
                    // the unknown-error text.
                    val message = when (e) {
                        is NetworkUnavailableException ->
                            metroErrorUtil.getString(R.string.error_network_unavailable_try_again)

                        else -> e.message
                    }
                        ?: metroErrorUtil.getString(R.string.error_unknown_try_again)
                    registerStatusSubject.onNext(RegisterFailed(message))
                }, {
                    // Runs on completion, so when the stream ends after RegisterSuccessful, the
                    // last status observers see is RegisterPending.
                    registerStatusSubject.onNext(RegisterPending)
                })
            )
        } else {
            // Either message may be empty here, showing which field passed.
            registerStatusSubject.onNext(RegisterInvalidCredentials(emailErrorMessage, passwordErrorMessage))
        }
    }

    fun onRetryClicked() {
        retrySubject.onNext(Unit)
    }

    fun onCancelRequested() {
        cancelSubject.onNext(Unit)
    }

    fun onViewTermsOfUse() {
        analytics.track(Analytics.Link(term = "ViewTermsofUse"))
    }

    fun onViewPrivacyPolicy() {
        analytics.track(Analytics.Link(term = "ViewPrivacyPolicy"))
    }

    /**
     * Tracks the cancel, then signals the same cancel stream as onCancelRequested.
     */
    fun onLoginFailedCancel() {
        trackRegistration(
            action = "registration login failed cancel",
            label = "register with ACME"
        )
        cancelSubject.onNext(Unit)
    }

    /**
     * Tracks the retry, then signals the same retry stream as onRetryClicked.
     */
    fun onLoginFailedTryAgain() {
        trackRegistration(
            action = "registration login failed try again",
            label = "register with ACME"
        )
        retrySubject.onNext(Unit)
    }

    fun onAppBackgrounded() {
        // Category follows the onboarding flag as it stands when this is called.
        val category = if (onboarding) "onboarding" else "registration"
        analytics.trackEvent(
            category = category,

            action = "app backgrounded",
            label = "",
            null
        )
    }

    private fun trackRegistration(
        action: String, label: String? = null
    ) {
        analytics.trackEvent(
            category = "registration",
            action = action,
            label = label,
            null
        )
    }

    fun onRegisterScreenViewed() {
        analytics.trackScreen("register", ScreenNames.currentScreenName())
    }

    /**
     * Public and also called from register's success path; with onboarding set it sends an extra
     * account-linked event after the success event.
     */
    fun onRegistrationSuccess(label: String) {
        analytics.trackEvent(
            category = "registration", action = "registration success", label = label
        )
        if (onboarding) {
            trackAccountLinked()
        }
    }

    private fun trackAccountLinked() {
        analytics.trackEvent(
            category = "onboarding",
            action = "account linked",
            label = "",
            null
        )
    }

    fun onTryAgainLaterClicked() {
        val category = if (onboarding) "onboarding" else "registration"
        analytics.trackEvent(
            category = category,
            action = "click",
            label = "try again later",
            null
        )
    }
}
