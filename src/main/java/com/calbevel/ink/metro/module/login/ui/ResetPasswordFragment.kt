/*
 * Runs a password-reset screen. Tapping the reset button checks the typed email through the view
 * model and, if it passes, asks the view model to start the reset. The fragment collects the view
 * model's status events and switches between the form, a progress bar and error text, or adds a
 * confirmation fragment on success. onViewCreated wires the button and starts collecting before
 * calling the tracking method.
 */
package com.calbevel.ink.metro.module.login.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.calbevel.ink.metro.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import uicomponents.model.auth.ResetPasswordFailed
import uicomponents.model.auth.ResetPasswordInProgress
import uicomponents.model.auth.ResetPasswordStatus
import uicomponents.model.auth.ResetPasswordSuccessful
import unnamed.FragmentResetPasswordBinding
import unnamed.ResetPasswordViewModel
import unnamed.addFragment
import unnamed.hideKeyboard
import unnamed.makeInvisible
import unnamed.show
import unnamed.textString

@AndroidEntryPoint
class ResetPasswordFragment :
    Hilt_ResetPasswordFragment<FragmentResetPasswordBinding>(R.layout.fragment_reset_password) {
    private val viewModel: ResetPasswordViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupResetButton()
        observeStatus()
        viewModel.trackPasswordReset()
    }

    private fun setupResetButton() {
        // If binding is null, the method returns and the button gets no click listener.
        with(binding ?: return) {
            resetButton.setOnClickListener {
                val email = emailEditText.textString().trim().toString()

                // A blank validation result means the email is valid
                val error = viewModel.validateEmail(email)
                // A non-blank message is shown on the input layout, and no reset request is sent.
                if (!error.isBlank()) {
                    emailInputLayout.error = error
                    return@setOnClickListener
                }

                // Clears any error left from an earlier invalid attempt before the request starts.
                emailInputLayout.error = null
                viewModel.resetPassword(email)
            }
        }
    }

    private fun observeStatus() {
        lifecycleScope.launch {
            // Collection runs in the fragment's lifecycleScope. collectLatest cancels the handling
            // of a status if a newer one arrives first.
            viewModel.events.collectLatest {
                showStatus(it)
            }
        }
    }

    private fun showStatus(status: ResetPasswordStatus) {
        // The in-progress and successful branches cast the host to AppCompatActivity, so the
        // fragment must be hosted by one or the cast throws.
        when (status) {
            is ResetPasswordFailed -> {
                // If the view is gone, binding is null and these updates are skipped.
                binding?.run {
                    resetPasswordMainLayout.show()
                    commonProgress.commonProgressBar.makeInvisible()
                    credentialErrorText.show()
                    credentialErrorText.text = status.errorMessage
                }
            }

            is ResetPasswordInProgress -> {
                (activity as AppCompatActivity).hideKeyboard()
                binding?.run {
                    // The form is hidden while the request runs, and any earlier failure text is
                    // hidden too.
                    resetPasswordMainLayout.makeInvisible()
                    credentialErrorText.makeInvisible()
                    commonProgress.commonProgressBar.show()
                }
            }

            is ResetPasswordSuccessful -> {
                (activity as AppCompatActivity).addFragment(ResetPasswordConfirmFragment())
            }
        }
    }
}
