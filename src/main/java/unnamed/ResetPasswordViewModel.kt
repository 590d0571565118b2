/*
 * Sends a password-reset request and reports its progress as a stream of status events.
 * resetPassword launches a coroutine in the view model scope. That coroutine first emits an
 * in-progress status, then collects the account reset flow and maps each result to a success or
 * failure status. UI code observes these statuses through the read-only events flow. Analytics
 * calls record the reset page view and the start of the email reset.
 */
package unnamed

import androidx.lifecycle.viewModelScope

import au.com.obvelix.pubapps.access.Access

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

import com.calbevel.ink.metro.CredentialsValidator
import com.calbevel.ink.metro.module.login.viewmodel.BaseCredentialsViewModel
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.model.auth.ResetPasswordFailed
import uicomponents.model.auth.ResetPasswordInProgress
import uicomponents.model.auth.ResetPasswordStatus
import uicomponents.model.auth.ResetPasswordSuccessful

@HiltViewModel
public class ResetPasswordViewModel @Inject() constructor(
    private val access: Access,
    credentialsValidator: CredentialsValidator,
    metroErrorUtil: MetroErrorUtil,
    analytics: Analytics
) : BaseCredentialsViewModel(credentialsValidator, analytics, metroErrorUtil) {

    /**
     * This flow has no replay or extra buffer, so emit suspends until current collectors take each
     * status. A status emitted while nothing is collecting is lost.
     */
    private val mutableEvents = MutableSharedFlow<ResetPasswordStatus>()

    public val events: SharedFlow<ResetPasswordStatus> = mutableEvents

    fun resetPassword(email: String) {
        viewModelScope.launch {
            mutableEvents.emit(ResetPasswordInProgress)
            access.account.resetPassword(email).collect {
                handleResetPwResult(it)
            }
        }
        // This runs as soon as the coroutine is launched, before any reset result arrives.
        trackEmailResetStart()
    }

    fun trackPasswordReset() {
        analytics.trackPageView("password reset")
    }

    private fun trackEmailResetStart() {
        analytics.trackEvent("forgot password", "enter email reset start")
    }

    private suspend fun handleResetPwResult(result: AuthResult<Unit>) {
        when (result) {
            is AuthResult.Success -> {
              mutableEvents.emit(ResetPasswordSuccessful)
            }

            is AuthResult.Failure -> {
                // The failure is logged first, then turned into a user-facing message through the
                // error utility before it is emitted.
                Logger.error(result.exception)
                val error = metroErrorUtil.getErrorMessage((result.exception.toUiException()))
                mutableEvents.emit(ResetPasswordFailed(error))
            }
        }
    }
}
