/*
 * Shows an onboarding intro screen that offers login or registration, and reports screen views,
 * continue clicks and backgrounding to the view model. Either choice starts the matching activity
 * and then finishes this one, so this screen leaves the back stack once the user picks.
 */
package com.calbevel.ink.metro.module.accountlinking

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.ui.res.stringResource
import com.calbevel.ink.metro.module.login.ui.LoginActivity
import com.calbevel.ink.metro.module.login.ui.RegisterActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import uicomponents.common.dependencies.ActivityLifeCycleHelper
import unnamed.AppTheme
import unnamed.BackPressHandler
import unnamed.OnboardingContent
import unnamed.OnboardingIntroScreen
import com.calbevel.ink.metro.module.accountlinking.viewmodel.AccountLinkingViewModel
import unnamed.R

@AndroidEntryPoint
class AccountLinkingActivity : Hilt_AccountLinkingActivity() {
    private val viewModel: AccountLinkingViewModel by viewModels()
    @Inject
    lateinit var lifeCycleHelper: ActivityLifeCycleHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, including recreation, because the saved state is not checked.
        viewModel.onScreenViewed()

        setContent {
            AppTheme {
                BackPressHandler(true) { }
                OnboardingIntroScreen(
                    OnboardingContent(
                        R.drawable.foreground_image_onboarding,
                        stringResource(R.string.onboarding_intro_header),
                        stringResource(R.string.onboarding_intro_summary),
                    ),
                    { openLogin() },
                    { openRegister() },
                )
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // The background event is reported only when the helper's isVisible flag is true at stop
        // time.
        if (lifeCycleHelper.isVisible) viewModel.onAppBackgrounded()
    }

    private fun openLogin() {
        // Unlike registration, the login path sends no event to the view model before it
        // navigates.
        LoginActivity.launch(this, false, true, true)
        finish()
    }

    fun openRegister() {
        viewModel.onContinueClicked()
        RegisterActivity.start(this, true, true, true)
        finish()
    }

    companion object {
        /**
         * Uses a plain explicit intent with no extras or flags, so the caller's task and back
         * stack decide where the activity lands.
         */
        fun start(caller: Context) {
            val intent = Intent(caller, AccountLinkingActivity::class.java)
            caller.startActivity(intent)
        }
    }
}
