/*
 * Requests a password reset for an email through the account repository and reports progress on
 * one stream: ResetPasswordInProgress on subscribe, then ResetPasswordSuccessful or
 * ResetPasswordFailed with a message from MetroErrorUtil. The subscription is held in the
 * inherited disposables, and the reset-start and screen-view analytics are sent by separate calls.
 */
package com.calbevel.ink.metro.module.login.viewmodel

import dagger.hilt.android.lifecycle.HiltViewModel
import com.calbevel.ink.metro.CredentialsValidator
import uicomponents.common.base.Analytics
import uicomponents.common.base.ScreenNames
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.model.auth.ResetPasswordFailed
import uicomponents.model.auth.ResetPasswordInProgress
import uicomponents.model.auth.ResetPasswordSuccessful
import unnamed.AccountRepository
import unnamed.HomepageContext
import unnamed.SchedulerProvider
import unnamed.wx7
import javax.inject.Inject

@HiltViewModel
class ResetPasswordViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
    credentialsValidator: CredentialsValidator,
    metroErrorUtil: MetroErrorUtil,
    analytics: Analytics
) : BaseCredentialsViewModel(credentialsValidator, analytics, metroErrorUtil) {

    /**
     * Typed as Any, so observers must check which status object arrived; only hide() is public.
     */
    private val resetPasswordSubject = HomepageContext.create<Any>()
    val resetPasswordRequests = resetPasswordSubject.hide()

    /**
     * The email is passed to the repository as given; no validation happens here.
     */
    fun requestPasswordReset(email: String) {
        disposables.add(
            accountRepository.resetPassword(email)
                .subscribeOn(SchedulerProvider.io())
                .doOnSubscribe { resetPasswordSubject.onNext(ResetPasswordInProgress) }
                .subscribe({
                    resetPasswordSubject.onNext(ResetPasswordSuccessful)
                }, { e ->
                    wx7.a.e(e)
                    val errorMessage = metroErrorUtil.getErrorMessage(e)
                    resetPasswordSubject.onNext(ResetPasswordFailed(errorMessage))
                })
        )
        // Called right after subscribing, so the start event is sent for every request whatever
        // its outcome.
        trackResetStart()
    }

    private fun trackResetStart() {
        analytics.trackAction(
            category = "forgot password",
            action = "enter email reset start"
        )
    }

    fun onResetScreenViewed() {
        analytics.trackScreen("password reset", ScreenNames.currentScreenName())
    }
}
