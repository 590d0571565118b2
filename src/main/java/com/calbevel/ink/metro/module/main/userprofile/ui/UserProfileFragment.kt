/*
 * Shows a user profile header by switching a ViewAnimator to the child for the view model's
 * current header type and binding that type's presenter to the view model. onViewCreated builds
 * the presenter map first, then draws the header, then starts the observers; showHeader reads that
 * map, so this order is required. Other view model flows are collected to open the paywall, login
 * or register screens. The presenters share a main-thread scope whose child coroutines are
 * cancelled in onDestroyView, together with the view references.
 */
package com.calbevel.ink.metro.module.main.userprofile.ui

import android.os.Bundle
import android.transition.Scene
import android.view.View
import android.widget.ViewAnimator
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.calbevel.ink.metro.module.login.ui.LoginActivity
import com.calbevel.ink.metro.module.login.ui.RegisterActivity
import com.calbevel.ink.metro.module.paywall.ui.PremiumPaywallActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import uicomponents.model.Entitlement
import unnamed.BaseHolder
import unnamed.IdRes2
import unnamed.LayoutIds2
import unnamed.LoggedInPresenter
import unnamed.LoggedOutPresenter
import unnamed.SubscriptionStatusHolder
import unnamed.UserProfileViewModel
import unnamed.UserProfileContainerBinding

@AndroidEntryPoint
class UserProfileFragment :
    Hilt_UserProfileFragment<UserProfileContainerBinding>(LayoutIds2.layout_user_profile_container) {

    /**
     * Scoped to this fragment, so the same view model is returned each time the view is recreated.
     */
    private val viewModel by viewModels<UserProfileViewModel>()

    private var viewAnimator: ViewAnimator? = null
    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var presenters:
            HashMap<UserProfileViewModel.HeaderType,
                    BaseHolder>

    // Scope
    private val job = Job()
    /**
     * Only its children are cancelled in onDestroyView, so the job stays active and presenters
     * built for a recreated view can still launch on this scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)

    private var loggedOutScene: Scene?= null
    private var loggedOutSubscribedScene: Scene?= null
    private var loggedInScene: Scene?= null

    private fun setupScenes() {
        binding?.apply {
            loggedOutScene = Scene.getSceneForLayout(
                userProfileContainer,
                LayoutIds2.layout_user_profile_not_loggedin_and_not_subscribed,
                context
            )
            loggedOutSubscribedScene = Scene.getSceneForLayout(
                userProfileContainer,
                LayoutIds2.layout_user_profile_not_loggedin_and_subscribed,
                context
            )
            loggedInScene = Scene.getSceneForLayout(
                userProfileContainer,
                LayoutIds2.layout_user_profile_loggedin,
                context
            )

            // When no header type has been set yet, nothing is shown until headerTypeFlow emits.
            viewModel.currentHeaderType?.let {
                showHeader(it)
            }
        }
    }

    /**
     * A type with no presenter in the map is ignored. For example, LOGGEDIN moves the animator to
     * that LoggedInPresenter's layoutIndex and then binds it.
     */
    fun showHeader(headerType: UserProfileViewModel.HeaderType) {
        presenters[headerType]?.let {
            // show layout type
            viewAnimator?.displayedChild = it.layoutIndex
            it.bind(viewModel)
        }
    }

    /**
     * Paywall launches are skipped when the fragment is not attached to a context.
     */
    private fun showPaywall() {
        context?.let { context ->
            if (viewModel.currentHeaderType == UserProfileViewModel.HeaderType.LOGGEDIN_STARTER_DIGITAL) {
                // Starter digital users get the puzzles upgrade paywall
                PremiumPaywallActivity.launch(context, Entitlement.METRO_PUZZLES)
            } else {
                PremiumPaywallActivity.launch(context)
            }
        }
    }

    private fun showRegister() {
        context?.let { context ->
            RegisterActivity.start(context, fadeInTransition = false)
        }
    }

    fun showLogin() {
        context?.let { context ->
            LoginActivity.launch(
                context,
                fadeInTransition = false
            )
        }
    }

    fun observeUserState() {
        // Слушаем изменения подписки
        viewLifecycleOwner.lifecycleScope.launch {
            // Only true values pass the filter. The entitlement is refreshed before the paywall
            // opens.
            viewModel.entitlementFlow
                .filter { it }
                .collect {
                    viewModel.refreshEntitlement()
                    showPaywall()
                }
        }
        // Слушаем изменения состояния авторизации
        viewLifecycleOwner.lifecycleScope.launch {
            // Each true value opens the login screen first and only then reports to the view
            // model.
            viewModel.loginStateFlow
                .filter { it }
                .collect {
                    showLogin()
                    viewModel.onLoggedIn()
                }
        }
        // Слушаем изменения регистрации
        viewLifecycleOwner.lifecycleScope.launch {
            // Each true value opens the register screen first and only then reports to the view
            // model.
            viewModel.registerStateFlow
                .filter { it }
                .collect {
                    showRegister()
                    viewModel.onRegistered()
                }
        }
    }

    // Показываем заголовок для текущего headerType, пока view в состоянии STARTED
    fun observeHeaderType() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it returns. On
            // a restart, the latest header type is applied again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.headerTypeFlow
                    .collectLatest {
                        showHeader(it)
                    }
            }
        }
    }

    override fun onDestroyView() {
        // Stops coroutines that presenters launched on the shared scope before their views are
        // removed.
        job.cancelChildren()
        binding?.apply {
            userProfileContainer.removeAllViews()
        }
        loggedOutScene = null
        loggedOutSubscribedScene = null
        loggedInScene = null
        viewAnimator = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The animator must exist in the inflated layout, because the presenter map below
        // dereferences it with !!.
        viewAnimator = view.findViewById(IdRes2.userProfileContainer)

        // Both logged-in types get separate LoggedInPresenter instances on the same animator.
        presenters = hashMapOf(
            UserProfileViewModel.HeaderType.LOGGEDIN_STARTER_DIGITAL to
                    LoggedInPresenter(
                        viewAnimator!!,
                        scope
                    ),
            UserProfileViewModel.HeaderType.LOGGEDIN to
                    LoggedInPresenter(
                        viewAnimator!!,
                        scope
                    ),
            UserProfileViewModel.HeaderType.NOT_LOGGEDIN_AND_NOT_SUBSCRIBED to
                    LoggedOutPresenter(
                        viewAnimator!!,
                        scope
                    ),
            UserProfileViewModel.HeaderType.NOT_LOGGEDIN_AND_SUBSCRIBED to
                    SubscriptionStatusHolder(
                        viewAnimator!!,
                        scope
                    )
        )

        // Must run after the map is filled, because setupScenes may call showHeader.
        setupScenes()
        observeHeaderType()
        observeUserState()
    }

}
