/*
 * Runs a registration screen that reads its launch flags from intent extras, shapes the toolbar
 * from them, and passes form input and social sign-in to RegisterViewModel. Results come back as
 * flows: register status, social login status and navigation requests each switch the form between
 * its visible, loading and error states, or finish the activity. onCreate sets up listeners and
 * observers before passing the onboarding flag to the view model and calling onCreated. The
 * navigation collectors restart on every resume. finish() is the single exit point: it can start
 * MainActivity first and then applies the fade-out.
 */
package com.calbevel.ink.metro.module.login.ui

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.calbevel.ink.metro.module.login.LegalLinkEvent
import com.calbevel.ink.metro.module.main.ui.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import uicomponents.common.dependencies.ActivityLifeCycleHelper
import uicomponents.common.dependencies.CustomTabsManager
import uicomponents.model.auth.Failure
import uicomponents.model.auth.InProgress
import uicomponents.model.auth.InvalidCredentials
import uicomponents.model.auth.LoginRequestStatus
import uicomponents.model.auth.RegisterFailed
import uicomponents.model.auth.RegisterInProgress
import uicomponents.model.auth.RegisterInvalidCredentials
import uicomponents.model.auth.RegisterLoginFailed
import uicomponents.model.auth.RegisterPending
import uicomponents.model.auth.RegisterStatus
import uicomponents.model.auth.RegisterSuccessful
import uicomponents.model.auth.Successful
import unnamed.ActivityRegisterBinding
import unnamed.CredentialsBinding
import unnamed.createAlertDialog
import unnamed.hideKeyboard
import unnamed.LegalLinkEventsHolder
import unnamed.Logger
import unnamed.R
import unnamed.RegisterViewModel
import unnamed.SpanBuilder
import unnamed.buildSpanString
import unnamed.hide
import unnamed.makeInvisible
import unnamed.show
import unnamed.showToast
import unnamed.textValue

@AndroidEntryPoint
class RegisterActivity : Hilt_RegisterActivity<ActivityRegisterBinding>(R.layout.activity_register) {

    /**
     * Shared by start(), which writes these extras, and the lazy properties, which read them, so
     * both sides must use the same keys.
     */
    private object Params {
        const val EXTRA_FADE_IN_TRANSITION = "extra.fade.in.transition"
        const val EXTRA_HIDE_TOOLBAR = "extra.hide.toolbar.action"
        const val EXTRA_IS_USER_ONBOARDING = "extra.is.user.onboarding"
    }

    @Inject
    lateinit var customTabsManager: CustomTabsManager

    @Inject
    lateinit var lifeCycleHelper: ActivityLifeCycleHelper

    private val viewModel: RegisterViewModel by viewModels()

    /**
     * Evaluated on first use, after the intent is attached, and defaults to true like start(), so
     * an intent without extras still fades.
     */
    private val fadeInTransition: Boolean by lazy {
        intent.getBooleanExtra(Params.EXTRA_FADE_IN_TRANSITION, true)
    }

    /**
     * Defaults to false, so the toolbar keeps its actions unless a caller asks to hide them.
     */
    private val hideToolbar: Boolean by lazy {
        intent.getBooleanExtra(Params.EXTRA_HIDE_TOOLBAR, false)
    }

    /**
     * Defaults to false, so finish() only starts MainActivity when a caller sets this extra.
     */
    private val userOnboarding: Boolean by lazy {
        intent.getBooleanExtra(Params.EXTRA_IS_USER_ONBOARDING, false)
    }

    /**
     * Clickable spans built in bindListeners emit into this holder's flow, and
     * observeLegalLinkEvents consumes that flow.
     */
    private val legalLinkEvents = LegalLinkEventsHolder()

    /**
     * Holds the navigation collectors launched in onResume, so the next resume can cancel them
     * rather than stack a second set that would finish or launch twice.
     */
    private var loginStatusJob: Job? = null

    companion object {
        /**
         * With the defaults, start(ctx) opens the screen with a fade-in, the toolbar shown and
         * onboarding off. NEW_TASK lets a non-activity context start it, and CLEAR_TOP closes any
         * activities above an existing instance.
         */
        fun start(
            caller: Context,
            fadeInTransition: Boolean = true,
            hideToolbarAction: Boolean = false,
            isUserOnboarding: Boolean = false,
        ) {
            val extras = bundleOf(
                Params.EXTRA_FADE_IN_TRANSITION to fadeInTransition,
                Params.EXTRA_HIDE_TOOLBAR to hideToolbarAction,
                Params.EXTRA_IS_USER_ONBOARDING to isUserOnboarding,
            )
            // The custom animation uses fade_in for entry and 0 for the caller's exit, and it is
            // only built when fading; otherwise no options bundle is passed.
            val options = when {
                fadeInTransition -> ActivityOptions.makeCustomAnimation(
                    caller,
                    android.R.anim.fade_in,
                    0
                )
                else -> null
            }

            Intent(caller, RegisterActivity::class.java).also {
                it.putExtras(extras)
                caller.startActivity(
                    it
                        .setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK or
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                        ),
                    options?.toBundle()
                )
            }
        }
    }

    private fun isFadeInTransition() = fadeInTransition

    private fun isToolbarHidden() = hideToolbar

    private fun isUserOnboardingFlag() = userOnboarding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this activity as lifecycle owner. When the toolbar is hidden, the back
        // press is consumed and nothing happens, which keeps the user on this screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!isToolbarHidden()) finish()
            }
        })

        // The toolbar, listeners and observers are in place before the view model is told about
        // onboarding and onCreated runs, so early statuses find their views bound.
        setupToolbar()
        bindListeners()
        observeLegalLinkEvents()
        observeSignInStatesAndStatus()

        viewModel.setUserOnboarding(isUserOnboardingFlag())
        viewModel.onCreated()
    }

    /**
     * There are three layouts. A hidden toolbar has no actions. A fade-in toolbar gets a close
     * button. Otherwise the toolbar gets the up arrow, which onOptionsItemSelected sends to the
     * back dispatcher; for example, start(ctx, fadeInTransition = false) produces that last case.
     */
    private fun updateToolbar() {
        if (isToolbarHidden()) {
            hideToolbarActions()
        } else {
            if (isFadeInTransition()) {
                showCloseToolbar()
            } else {
                showDefaultToolbar()
            }
        }
    }

    private fun hideToolbarActions() {
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(false)
            setDisplayHomeAsUpEnabled(false)
        }
        binding?.registerToolbar?.apply {
            registerToolbarCloseButton.hide()
            registerToolbarTryAgainLaterText.hide()
        }
    }

    private fun showCloseToolbar() {
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(false)
            setDisplayHomeAsUpEnabled(false)
        }
        binding?.registerToolbar?.apply {
            registerToolbarTryAgainLaterText.hide()
            registerToolbarCloseButton.show()
            // The close button only notifies the view model; it does not finish the activity here.
            registerToolbarCloseButton.setOnClickListener { viewModel.onCloseClick() }
        }
    }

    private fun showDefaultToolbar() {
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }
        binding?.registerToolbar?.apply {
            registerToolbarCloseButton.hide()
            registerToolbarTryAgainLaterText.hide()
        }
    }

    private fun setupToolbar() {
        binding?.let {
            // The custom toolbar becomes the action bar. Its own title is cleared, so only the
            // custom title view shows text.
            setSupportActionBar(it.registerToolbar.root)
            supportActionBar?.title = ""
            it.registerToolbar.registerToolbarTitle.text = getString(R.string.register)
        }

        updateToolbar()
    }

    private fun bindListeners() {
        binding?.let {
            val credentialsBinding = it.credentialsLayout
            val registerBinding = it
            // Validation runs when a field loses focus, and the view model's result is written
            // straight into that field's error slot.
            credentialsBinding.emailEditText.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    validateEmailFocus(credentialsBinding)
                }
            }

            credentialsBinding.passwordEditText.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    validatePasswordFocus(credentialsBinding)
                }
            }

            // The fields are read at click time. Validation and the request are left to the view
            // model, and the outcome arrives through registerStatus.
            registerBinding.registerButton.setOnClickListener {
                submitForm(credentialsBinding)
            }

            // The span builder gets lifecycleScope and the event holder so its links can emit
            // clicks. The LinkMovementMethod is what lets those spans receive touches.
            registerBinding.registerTermsText.apply {
                text = buildSpanString(
                    context = this@RegisterActivity,
                    scope = lifecycleScope,
                    events = legalLinkEvents
                ) { appendLegalText(this) }

                movementMethod = LinkMovementMethod.getInstance()
            }
            registerBinding.registerSignInButton.setOnClickListener {
                viewModel.onSignInClick()
            }

            // Typed credentials are cleared before a Google or Apple sign-in begins.
            setupSignInButtons(
                googleSignInButton = registerBinding.registerWithGoogle,
                appleSignInButton = registerBinding.registerWithApple,
                beforeSignIn = { clearFields() },
            )
        }
    }

    private fun validateEmailFocus(credentialsBinding: CredentialsBinding) {
        val email = credentialsBinding.emailEditText.textValue()
        credentialsBinding.emailInputLayout.error = viewModel.validateEmail(email)
    }

    private fun validatePasswordFocus(credentialsBinding: CredentialsBinding) {
        val password = credentialsBinding.passwordEditText.textValue()
        credentialsBinding.passwordInputLayout.error = viewModel.validatePassword(password)
    }

    private fun submitForm(credentialsBinding: CredentialsBinding) {
        val email = credentialsBinding.emailEditText.textValue()
        val password = credentialsBinding.passwordEditText.textValue()
        viewModel.submitForm(email, password)
    }

    private fun appendLegalText(builder: SpanBuilder) {
        // Agreement text with clickable links to the legal documents
        builder.apply {
            // The call order builds the sentence, alternating plain text with three links: Terms,
            // CollectionNotice and Privacy.
            appendText(getString(R.string.register_terms_agreement))

            appendLink(getString(R.string.register_conditions_of_use), LegalLinkEvent.Terms)
            appendText(getString(R.string.register_acknowledgement))
            appendLink(
                getString(R.string.register_collection_notice),
                LegalLinkEvent.CollectionNotice
            )
            appendText(getString(R.string.register_and))
            appendLink(getString(R.string.register_privacy_policy), LegalLinkEvent.Privacy)
            appendText(getString(R.string.register_marketing_notice))
        }
    }

    private fun clearFields() {
        binding?.let { b ->
            b.credentialsLayout.apply {
                emailEditText.setText(null)
                passwordEditText.setText(null)
            }
        }
    }

    /**
     * This only acts in hidden-toolbar mode, where back is blocked. There, the try-again-later
     * text becomes the way out and closes the registration. With the toolbar shown, the method
     * does nothing.
     */
    private fun configureToolbarForRegister() {
        if (isToolbarHidden()) {
            supportActionBar?.apply {
                setDisplayShowHomeEnabled(false)
                setDisplayHomeAsUpEnabled(false)
            }
            binding?.registerToolbar?.apply {
                registerToolbarCloseButton.hide()
                registerToolbarTryAgainLaterText.show()
                registerToolbarTryAgainLaterText.setOnClickListener {
                    closeRegistration()
                }
            }
        }
    }

    private fun closeRegistration() {
        // The view model is notified before finish(), which may go on to start MainActivity.
        viewModel.closeRegistration()
        finish()
    }

    private fun hideTryAgainText() {
        binding?.registerToolbar?.apply {
            registerToolbarTryAgainLaterText?.hide()
        }
    }

    private fun observeSignInStatesAndStatus() {
        lifecycleScope.launch {
            // Collection starts each time the activity reaches STARTED and is cancelled below it.
            // A network error also reveals the exit text when the toolbar is hidden.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeSocialSignInStates(
                    onStatus = { handleLoginStatus(it) },
                    onNetworkError = {
                        configureToolbarForRegister()
                        showError(it)
                    }
                )
            }
        }
    }

    private fun observeLoginStatus() {
        // Not tied to repeatOnLifecycle. Cancelling first means each onResume leaves exactly one
        // pair of collectors running.
        loginStatusJob?.cancel()
        loginStatusJob = lifecycleScope.launch {
            launch {
                viewModel.navigateToLogin.collectLatest {
                    // finish() runs before LoginActivity launches, passing false plus the current
                    // toolbar-hidden and onboarding flags.
                    finish()
                    LoginActivity.launch(this@RegisterActivity, false, isToolbarHidden(), isUserOnboardingFlag())
                }
            }
            launch {
                viewModel.finishRequests.collectLatest {
                    finish()
                }
            }
        }
    }

    private fun observeLegalLinkEvents() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Register status is collected here as well, and null values are skipped.
                    viewModel.registerStatus.collectLatest { status ->
                        status?.also { handleRegisterStatus(status) }
                    }
                }
                // Collect URL requests from spans and wait briefly for the first non-blank URL
                // from the view model before opening. If not available, show toast.
                legalLinkEvents.flow.onEach { event ->
                    val flow: StateFlow<String?> = when (event) {
                        LegalLinkEvent.Terms -> viewModel.termsUrl
                        LegalLinkEvent.Privacy -> viewModel.privacyUrl
                        LegalLinkEvent.CollectionNotice -> viewModel.collectionNoticeUrl
                    }
                    // A StateFlow replays its current value, so a URL that is already loaded
                    // resolves at once. If none arrives within 300 ms, the timeout yields null;
                    // for example, a termsUrl that stays null or blank shows the toast. onEach
                    // handles clicks one at a time.
                    val resolved = withTimeoutOrNull(300) {
                        flow.firstOrNull { !it.isNullOrBlank() }
                    }
                    if (!resolved.isNullOrBlank()) {
                        openLegalUrl(resolved)
                    } else {
                        showToast(getString(R.string.error_loading_content_try_again))
                    }
                }.launchIn(this)
            }
        }
    }

    private fun handleLoginStatus(status: LoginRequestStatus) {
        // InProgress swaps in the progress bar. Successful reports the login and finishes. Failure
        // shows inline error text. InvalidCredentials restores the form and sets the per-field
        // errors.
        when (status) {
            is InProgress -> showLoading()
            is Successful -> {
                viewModel.onLoginSuccess(loginMethod = "register with google")
                finish()
            }
            is Failure -> {
                showError(status.errorMessage)
            }
            is InvalidCredentials -> binding?.let {
                // The general error is hidden so only the field errors show, and the form is
                // re-shown because showLoading had hidden it.
                it.credentialsLayout.credentialErrorText.makeInvisible()
                it.registerMainLayout.show()
                it.credentialsLayout.emailInputLayout.error = status.emailValidationResult
                it.credentialsLayout.passwordInputLayout.error = status.passwordValidationResult
            }
        }
    }

    private fun handleRegisterStatus(status: RegisterStatus) {
        when (status) {
            is RegisterInProgress -> showLoading()
            is RegisterSuccessful -> {
                finish()
            }
            is RegisterPending -> {
                showToast(getString(R.string.register_account_pending))
                finish()
            }
            is RegisterLoginFailed -> {
                // With the toolbar shown, the user gets a retry-or-cancel dialog, and both choices
                // go back to the view model. In hidden mode the error is shown inline instead.
                if (!isToolbarHidden()) {
                    createAlertDialog(
                        title = getString(R.string.error_unknown_sentence),
                        message = status.errorMessage.toString(),
                        positiveButtonText = getString(R.string.register_login_try_again),
                        positiveListener = { viewModel.onRetry() },
                        negativeButtonText = getString(R.string.cancel),
                        negativeListener = { viewModel.onDialogCancel() }
                    ).show()
                } else {
                    showError(status.errorMessage.toString())
                }
            }
            is RegisterFailed -> {
                // This is an exact string comparison. Any other message, for example a timeout,
                // exposes the try-again-later exit in hidden mode, while "member already exists"
                // hides it.
                if (status.errorMessage != "member already exists") {
                    configureToolbarForRegister()
                } else {
                    hideTryAgainText()
                }
                showError(status.errorMessage)
            }
            is RegisterInvalidCredentials -> binding?.let {
                it.credentialsLayout.credentialErrorText.makeInvisible()
                it.registerMainLayout.show()
                it.credentialsLayout.emailInputLayout.error = status.emailValidationResult
                it.credentialsLayout.passwordInputLayout.error = status.passwordValidationResult
            }
        }
    }

    /**
     * This is the inverse of showLoading: the form comes back, the progress bar is hidden and the
     * message is shown. A null message leaves empty error text.
     */
    private fun showError(errorMessage: String?) {
        binding?.let { b ->
            b.registerMainLayout.show()
            b.credentialsLayout.credentialErrorText.show()
            b.progressBarLayout.commonProgressBar.makeInvisible()
            b.credentialsLayout.credentialErrorText.text = errorMessage
        }
    }

    private fun showLoading() {
        // An exception from the keyboard or view changes is only logged, so the screen may be left
        // partly switched.
        try {
            hideKeyboard()
            binding?.let { b ->
                b.credentialsLayout.credentialErrorText.makeInvisible()
                b.registerMainLayout.makeInvisible()
                b.progressBarLayout.commonProgressBar.show()
            }
        } catch (e: Exception) {
            Logger.error(e, "Error while hiding keyboard")
        }
    }

    private fun openLegalUrl(url: String) {
        // The URL reaching here was already checked non-blank by observeLegalLinkEvents.
        customTabsManager.openUrl(this@RegisterActivity, url)
    }

    private fun cancelPendingRequest() {
        // A pending request is only cancelled in hidden-toolbar mode.
        if (isToolbarHidden()) {
            viewModel.cancelPendingRequest()
        }
    }

    /**
     * Every item is reported as handled. Home goes through the back dispatcher, so the same back
     * callback decides whether to finish.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
            }
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        observeLoginStatus()
    }

    override fun onStop() {
        super.onStop()
        // Cancellation depends on the helper's visibility flag at stop time, and then also on
        // hidden-toolbar mode inside cancelPendingRequest.
        if (lifeCycleHelper.isVisible) {
            cancelPendingRequest()
        }
    }

    override fun finish() {
        // Because every exit path calls finish(), onboarding users always land on MainActivity,
        // including after a successful register.
        if (isUserOnboardingFlag()) {
            MainActivity.startMainActivity(this)
        }
        super.finish()
        // The fade-out only applies when the screen faded in. API 34 and above uses
        // overrideActivityTransition; older versions use overridePendingTransition, with no enter
        // animation in either case.
        if (!isFadeInTransition()) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
            overrideActivityTransition(
                OVERRIDE_TRANSITION_CLOSE,
                0,
                android.R.anim.fade_out
            )
        else
            overridePendingTransition(0, android.R.anim.fade_out)
    }

    override fun onBackPressed() {
        // Hidden-toolbar mode ignores this back path too, matching the dispatcher callback.
        if (!isToolbarHidden()) {
            super.onBackPressed()
        }
    }
}
