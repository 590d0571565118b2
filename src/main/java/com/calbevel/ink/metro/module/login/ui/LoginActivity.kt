/*
 * Shows a login form for email and password, sends the entered values to the view model, and
 * switches between the form, a progress view and an error message as login status values arrive.
 * Three launch extras (fade-in, hidden toolbar actions, onboarding) are read lazily from the
 * intent and decide the toolbar mode, whether back does anything, and what happens on finish.
 * onCreate sets up the toolbar and listeners first, then starts lifecycle-bound collectors: login
 * and network state while STARTED, and register or reset-password navigation while RESUMED. finish
 * is overridden so onboarding continues to the main screen and a fade-out plays, while superFinish
 * skips both.
 */
package com.calbevel.ink.metro.module.login.ui

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.calbevel.ink.metro.module.main.ui.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import uicomponents.common.dependencies.ActivityLifeCycleHelper
import uicomponents.model.auth.InProgress
import uicomponents.model.auth.InvalidCredentials
import uicomponents.model.auth.Failure
import uicomponents.model.auth.LoginRequestStatus
import uicomponents.model.auth.Successful
import unnamed.ActivityLoginBinding
import unnamed.LoginViewModel
import unnamed.R
import unnamed.getText
import unnamed.hide
import unnamed.hideKeyboard
import unnamed.makeInvisible
import unnamed.show

@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity<ActivityLoginBinding>(R.layout.activity_login) {

    /**
     * Scoped to this activity by viewModels(), so its state and flows survive configuration
     * changes.
     */
    private val viewModel: LoginViewModel by viewModels()

    /**
     * Set by Hilt field injection; it is only read in onStop, long after creation.
     */
    @Inject
    lateinit var lifeCycleHelper: ActivityLifeCycleHelper

    /**
     * Read on first access, which happens in onCreate through updateToolbar; a missing extra
     * counts as true, the same as the launch default.
     */
    private val fadeInEnabled: Boolean by lazy {
        readFadeInExtra()
    }

    /**
     * A missing extra counts as false; when true, the toolbar offers no way out and back presses
     * are ignored.
     */
    private val hideToolbarAction: Boolean by lazy {
        readHideToolbarExtra()
    }

    /**
     * A missing extra counts as false; when true, finish also starts the main screen and the
     * social view model is told to close on success.
     */
    private val userOnboarding: Boolean by lazy {
        readUserOnboardingExtra()
    }

    fun isFadeIn(): Boolean = fadeInEnabled

    fun isHideToolbarAction(): Boolean = hideToolbarAction

    fun isUserOnboarding(): Boolean = userOnboarding

    /**
     * Blanks the action bar title so only the custom title view shows text, then lets
     * updateToolbar pick the mode from the launch extras.
     */
    private fun setupToolbar() {
        binding?.loginToolbar?.run {
            val appToolbar = this

            setSupportActionBar(appToolbar.root)
            supportActionBar?.setTitle("")
            appToolbar.loginToolbarTitle.text = getString(R.string.login)
        }

        updateToolbar()
    }

    private fun hideToolbarActions() {
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(false)
        binding?.loginToolbar?.run {
            hide(loginToolbarCloseButton)
            hide(loginToolbarTryAgainLaterText)
        }
    }

    /**
     * Field checks run when focus leaves a field, and their result is written straight to that
     * field's input layout error.
     */
    private fun setupClickListeners() {
        binding?.run {

            credentialsLayout.run {
                emailEditText.setOnFocusChangeListener { _, hasFocus ->
                    if (!hasFocus) {
                        emailInputLayout.error = viewModel.validateEmail(getText(emailEditText))
                    }
                }
                passwordEditText.setOnFocusChangeListener { _, hasFocus ->
                    if (!hasFocus) {
                        passwordInputLayout.error = viewModel.validatePassword(getText(passwordEditText))
                    }
                }
            }

            // Sends the raw text without checking it here; the view model's verdict comes back
            // through loginState, for example as InvalidCredentials.
            loginButton.setOnClickListener {
                val email = getText(credentialsLayout.emailEditText)
                val password = getText(credentialsLayout.passwordEditText)
                viewModel.logInWithCredentials(email, password)
            }

            forgotPasswordButton.setOnClickListener { viewModel.onForgotPasswordClick() }

            registerButton.setOnClickListener { viewModel.onRegisterClick() }
            // Using either social button wipes whatever was typed into the email and password
            // fields.
            setupSignInButtons(googleSignInButton, appleSignInButton) { clearCredentialFields() }
        }
    }

    private fun showDefaultToolbar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        binding?.loginToolbar?.run {
            hide(loginToolbarCloseButton)
            hide(loginToolbarTryAgainLaterText)
        }
    }

    /**
     * Replaces the up arrow with a close button; it calls the overridden finish, so the onboarding
     * and fade-out rules still apply.
     */
    private fun showBackToolbar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(false)

        binding?.loginToolbar?.run {
            hide(loginToolbarTryAgainLaterText)
            show(loginToolbarCloseButton)
            loginToolbarCloseButton.setOnClickListener { finish() }
        }
    }

    /**
     * Replaces the close button with the "try again later" action when toolbar actions are hidden.
     */
    fun showCloseToolbar() {
        // Outside hidden-action mode nothing changes, so the back or default toolbar stays as it
        // was.
        if (isHideToolbarAction()) {
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            supportActionBar?.setDisplayShowHomeEnabled(false)
            binding?.loginToolbar?.run {
                hide(loginToolbarCloseButton)
                show(loginToolbarTryAgainLaterText)

                // The event is tracked before finish, so it is recorded even though the screen
                // then closes.
                loginToolbarTryAgainLaterText.setOnClickListener {
                    viewModel.trackTryAgainLater()
                    finish()
                }
            }
        }
    }

    fun hideTryAgainLaterText() {
        binding?.loginToolbar?.run {
            loginToolbarTryAgainLaterText?.run {
                hide(loginToolbarTryAgainLaterText)
            }
        }
    }

    /**
     * Setting null text empties both fields.
     */
    fun clearCredentialFields() {
        binding?.run {
            credentialsLayout.run {
                emailEditText.setText(null as String?)
                passwordEditText.setText(null as String?)
            }
        }
    }

    /**
     * The form is made invisible rather than removed, so the layout keeps its space while the
     * progress bar shows.
     */
    fun showLoadingState() {
        hideKeyboard()
        binding?.run {
            makeInvisible(credentialsLayout.credentialErrorText)
            makeInvisible(loginMainLayout)
            show(progressLayout.commonProgressBar)
        }
    }

    /**
     * InProgress shows the spinner, Successful closes through the overridden finish, Failure shows
     * one general message, and InvalidCredentials restores the form with per-field errors.
     */
    fun handleLoginStatus(loginStatus: LoginRequestStatus) {
        when (loginStatus) {
            is InProgress -> showLoadingState()
            is Successful -> finish()
            is Failure -> showErrorMessage(loginStatus.errorMessage)
            is InvalidCredentials -> {
                binding?.run {
                    makeInvisible(credentialsLayout.credentialErrorText)
                    makeInvisible(progressLayout.commonProgressBar)
                    show(loginMainLayout)
                    credentialsLayout.emailInputLayout.error = loginStatus.emailValidationResult
                    credentialsLayout.passwordInputLayout.error = loginStatus.passwordValidationResult
                }
            }
        }
    }

    /**
     * A null message still shows the error view, just with no text in it.
     */
    fun showErrorMessage(errorMessage: String?) {
        binding?.run {
            show(loginMainLayout)
            show(credentialsLayout.credentialErrorText)
            makeInvisible(progressLayout.commonProgressBar)
            credentialsLayout.credentialErrorText.text = errorMessage
        }
    }

    /**
     * Closes without starting the main screen or applying the fade-out transition.
     */
    fun superFinish() {
        super.finish()
    }

    /**
     * The main screen is started before this one finishes, and the transition is overridden after
     * super.finish so the exit fades out with no enter animation.
     */
    override fun finish() {
        if (isUserOnboarding()) {
            MainActivity.startMainActivity(this@LoginActivity)
        }
        super.finish()

        if (isFadeIn()) {
            overridePendingTransition(0, android.R.anim.fade_out)
        }
    }

    /**
     * Leaves through superFinish, so switching to registration never starts the main screen; the
     * hidden-toolbar and onboarding flags are passed on to the register screen.
     */
    fun openRegister() {
        superFinish()
        RegisterActivity.start(
            this,
            hideToolbarAction = isHideToolbarAction(),
            isUserOnboarding = isUserOnboarding()
        )
    }

    fun openResetPassword() {
        ResetPasswordActivity.start(this@LoginActivity)
    }

    /**
     * Collection is cancelled whenever the activity drops below RESUMED and restarts when it
     * returns.
     */
    private fun observeNavigationFlows() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch{
                    viewModel.goToRegisterFlow.collectLatest {
                        openRegister()
                    }
                }

                launch {
                    viewModel.goToResetPasswordFlow.collectLatest {
                        openResetPassword()
                    }
                }
            }
        }
    }

    /**
     * Null login state is skipped; a network error value of true switches to the try-again-later
     * toolbar, and false hides that text again.
     */
    private fun observeLoginStatus() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.loginState.collectLatest { loginStatus ->
                        loginStatus?.let {
                            handleLoginStatus(it)
                        }
                    }
                }

                launch {
                    viewModel.networkErrorFlow.collectLatest { isCredentialsError ->
                        if (isCredentialsError)
                            showCloseToolbar()
                        else
                            hideTryAgainLaterText()
                    }
                }
            }
        }
    }

    /**
     * The callback is tied to this activity's lifecycle, and it only finishes when toolbar actions
     * are shown, so in hidden mode back does nothing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back is ignored while toolbar actions are hidden
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!isHideToolbarAction()) {
                    finish()
                }
            }
        })

        setupToolbar()
        setupClickListeners()
        observeLoginStatus()
        observeNavigationFlows()

        // Observe social sign-in states
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeSocialSignInStates(
                    onStatus = { loginStatus -> handleLoginStatus(loginStatus) },
                    onNetworkError = { errorMessage ->
                        showCloseToolbar()
                        showErrorMessage(errorMessage)
                    }
                )
            }
        }

        // Both view models receive the same onboarding flag, so email and social sign-in behave
        // the same after success.
        viewModel.setOnboarding(isUserOnboarding())
        socialViewModel.setCloseOnSuccess(isUserOnboarding())
        viewModel.trackLoginScreen()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * Runs only when the helper reports isVisible, and then only records a backgrounding event in
     * hidden-action mode.
     */
    override fun onStop() {
        super.onStop()
        if (lifeCycleHelper.isVisible)
            clearCredentialsOnStop()
    }

    private fun clearCredentialsOnStop() {
        if (isHideToolbarAction()) {
            viewModel.trackAppBackgrounded()
        }
    }

    /**
     * Hidden actions take priority over fade-in: hide=true with fade=true gives no toolbar
     * actions, hide=false with fade=true gives the close button, and both false give the up arrow.
     */
    private fun updateToolbar() {
        if (isHideToolbarAction())
            hideToolbarActions()
        else if (isFadeIn()) {
            showBackToolbar()
        } else
            showDefaultToolbar()
    }

    /**
     * Uses the same rule as the dispatcher callback: it only leaves when toolbar actions are
     * shown.
     */
    override fun onBackPressed() {
        if (!isHideToolbarAction()) {
            super.onBackPressed()
        }

    }

    /**
     * The up arrow is routed through the dispatcher so the back callback decides; true is returned
     * for every item, so each selection counts as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
        }
        return true
    }

    companion object {
        private const val EXTRA_FADE_IN_TRANSITION = "extra.fade.in.transition"
        private const val EXTRA_HIDE_TOOLBAR_ACTION = "extra.hide.toolbar.action"
        private const val EXTRA_IS_USER_ONBOARDING = "extra.is.user.onboarding"

        /**
         * Launch LoginActivity
         * @param caller Context to start from
         * @param fadeInTransition Whether to use fade-in transition
         * @param hideToolbarAction Whether to hide toolbar actions
         * @param isUserOnboarding Whether the login is part of user onboarding
         */
        fun launch(
            caller: Context,
            fadeInTransition: Boolean = true,
            hideToolbarAction: Boolean = false,
            isUserOnboarding: Boolean = false,
        ) {
            // The keys match the read functions below, and their defaults agree, so a bare intent
            // behaves like launch called with its defaults.
            val extras = bundleOf(
                EXTRA_FADE_IN_TRANSITION to fadeInTransition,
                EXTRA_HIDE_TOOLBAR_ACTION to hideToolbarAction,
                EXTRA_IS_USER_ONBOARDING to isUserOnboarding
            )

            // With fade-in, the new screen fades in and the caller gets no exit animation;
            // otherwise no options are passed and the default transition is used.
            val activityOptions = if (fadeInTransition) {
                ActivityOptions.makeCustomAnimation(
                    caller,
                    android.R.anim.fade_in,
                    0
                )
            } else
                null

            val intent = Intent(caller, LoginActivity::class.java).apply {
                extras.let { putExtras(it) }

                setFlags(FLAGS)
            }
            caller.startActivity(intent, activityOptions?.toBundle())
        }

        /**
         * NEW_TASK lets a non-activity context start this screen; CLEAR_TOP removes activities
         * above an existing instance in the task.
         */
        private const val FLAGS = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
    }

    private fun readFadeInExtra(): Boolean {
        return intent.getBooleanExtra(EXTRA_FADE_IN_TRANSITION, true)
    }

    private fun readHideToolbarExtra(): Boolean {
        return intent.getBooleanExtra(EXTRA_HIDE_TOOLBAR_ACTION, false)
    }


    private fun readUserOnboardingExtra(): Boolean {
        return intent.getBooleanExtra(EXTRA_IS_USER_ONBOARDING, false)
    }
}
