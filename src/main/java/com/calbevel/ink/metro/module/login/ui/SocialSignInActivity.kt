/*
 * Base class for activities that offer Google and Apple sign-in through a shared SignInViewModel.
 * Subclasses call observeSocialSignInStates inside a coroutine scope to receive non-null auth
 * states and network errors. They call setupSignInButtons to wire two buttons that run a caller
 * hook before each login starts.
 */
package com.calbevel.ink.metro.module.login.ui

import android.view.View
import androidx.activity.viewModels
import androidx.viewbinding.ViewBinding
import com.calbevel.ink.metro.R
import com.calbevel.ink.metro.base.ui.BaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import uicomponents.model.auth.LoginRequestStatus
import unnamed.SignInViewModel
import unnamed.Logger

abstract class SocialSignInActivity<B : ViewBinding>(layoutId: Int) : BaseActivity<B>(layoutId) {

    protected val socialViewModel by viewModels<SignInViewModel>()

    /**
     * As a CoroutineScope extension, both collections are launched in the caller's scope and end
     * with it. An exception in the auth flow is logged, and that collection stops.
     */
    fun CoroutineScope.observeSocialSignInStates(onStatus:(LoginRequestStatus)->Unit, onNetworkError:(String)->Unit) {
        socialViewModel.authStateFlow
            .filterNotNull()
            .onEach { onStatus(it) }
            .catch { e -> Logger.e(e) }.launchIn(this)

        socialViewModel.networkUnavailableFlow
            .filterNotNull()
            .onEach { onNetworkError.invoke(getString(R.string.no_network_error)) }
            .launchIn(this)
    }

    fun setupSignInButtons(googleSignInButton: View, appleSignInButton: View, beforeSignIn: () -> Unit) {
        googleSignInButton.setOnClickListener {
            // The hook runs before the login call for either provider.
            beforeSignIn()
            socialViewModel.loginWithGoogle(getString(R.string.server_client_id))
        }
        appleSignInButton.setOnClickListener {
            beforeSignIn()
            socialViewModel.loginWithApple()
        }
    }
}
