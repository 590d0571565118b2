/*
 * Builds a settings screen from a preference XML resource, lays a Compose view over it and keeps
 * the preferences in step with two view models. onViewCreated starts observeViewModel, which runs
 * one collector per flow while the view is at least STARTED. Those collectors wire click handlers
 * from SettingsData, rebuild the notification topic switches, mirror the session in the login and
 * profile preferences, and open login, paywall, account deletion and dialogs. Click handlers pass
 * user actions to the view models, and results come back through the same flows. Subclasses
 * implement onSharedPreferenceChanged and must call updateAccountPreferences before session
 * updates can reach the login preference.
 */
package com.calbevel.ink.metro.module.main.settings.ui

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import androidx.preference.SwitchPreference
import au.com.obvelix.pubapps.access.Access
import com.calbevel.ink.metro.R
import com.calbevel.ink.metro.common.ui.MessageDisplayManager
import com.calbevel.ink.metro.common.ui.WebViewActivity
import com.calbevel.ink.metro.module.login.ui.LoginActivity
import com.calbevel.ink.metro.module.main.settings.model.SettingsData
import com.calbevel.ink.metro.module.paywall.ui.PremiumPaywallActivity
import com.obvelix.pubapps.messagingcategories.data.model.MessagingTopic
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import uicomponents.common.dependencies.CustomTabsManager
import uicomponents.model.auth.LoggedOut
import uicomponents.model.auth.SessionStatus
import unnamed.AppLogger
import unnamed.AppTheme
import unnamed.CustomTabsTarget
import unnamed.PushNotificationUiState
import unnamed.ScreenState2
import unnamed.SettingViewHandler
import unnamed.SettingsViewModel
import unnamed.areNotificationsEnabled
import unnamed.hf2
import unnamed.requestTopStoriesWidget

abstract class SettingsScreen: PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set only by updateAccountPreferences; setLoginPreferenceChecked does nothing while it is
     * still null.
     */
    private var accountHeader: PreferenceCategory? = null
    private var profileHeader: PreferenceCategory? = null

    @Inject
    lateinit var preferences: SharedPreferences

    @Inject
    lateinit var access: Access

    @Inject
    lateinit var customTabsManager: CustomTabsManager

    @Inject
    lateinit var messageDisplayManager: MessageDisplayManager

    /**
     * Initialised only inside updateAccountPreferences, so it must not be read before a subclass
     * has called that method.
     */
    private lateinit var loginPreference: LoginPreference

    private val disposables = hf2()

    /**
     * Scoped to this fragment, while stateViewModel is shared with the host activity and outlives
     * this fragment's view.
     */
    private val viewModel: SettingsViewModel by viewModels()

    private val stateViewModel: ScreenState2 by activityViewModels()

    /**
     * Open so subclasses can add or replace handlers. This runs again on every settingsData
     * emission, and each call replaces the previous click listener, so handlers always hold the
     * latest SettingsData. Keys with no matching preference in the screen are skipped by
     * setClickHandler.
     */
    open fun setupClickActions(settingsData: SettingsData) {
        mapOf(
            R.string.settings_key_send_feedback to { sendFeedback(settingsData) },
            R.string.settings_key_request_support to { requestSupport(settingsData) },
            R.string.settings_key_privacy_policy to { openPrivacyPolicy(settingsData) },
            R.string.settings_key_conditions to { openConditions(settingsData) },
            R.string.settings_key_charter to { openCharter(settingsData) },
            R.string.settings_key_ai_editorial_guidelines to { openAiGuidelines(settingsData) },
            R.string.settings_key_ipsos_terms_and_conditions to { openIpsosTerms(settingsData) },
            R.string.settings_key_subscription_terms to { openSubscriptionTerms(settingsData) },
            R.string.settings_key_collection_notice to { openCollectionNotice(settingsData) },
            R.string.settings_key_delete_account to { deleteAccount() },
            R.string.settings_key_top_stories_widget to { openTopStoriesWidget() },
        ).forEach { (resId, clickHandler) ->
            setClickHandler(getString(resId), clickHandler)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume, so preference changes reach this listener only
        // while the fragment is resumed.
        preferences.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onResume() {
        super.onResume()
        preferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collectors attach to the view's lifecycle and are cancelled on stop, then relaunched
        // when it starts again.
        observeViewModel()

        val context = requireContext()
        // The overlay fills the parent and is added after the preference list, so it is drawn
        // above the list.
        val composeView = ComposeView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setContent {
                AppTheme {
                    // Receives the live preferenceScreen, so the preferences must already be
                    // inflated, which onCreatePreferences does before onViewCreated runs.
                    SettingViewHandler(stateViewModel,
                        preferenceScreen)
                }
            }
        }
        (view as ViewGroup).addView(composeView)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Must come first: setVersionSummary and the view model callback both rely on the inflated
        // hierarchy.
        setPreferencesFromResource(R.xml.app_settings, rootKey)
        setVersionSummary()
        viewModel.onPreferencesCreated()
    }

    private fun setVersionSummary() {
        val versionPreference = findPreference<Preference>(getString(R.string.settings_key_version))
        versionPreference?.summary = "4.6.4 (10886)"
    }

    /**
     * Brings the notification category in line with uiState by diffing preference keys against
     * topic ids, rather than clearing the group, so existing switches keep their state. For
     * example, if the category holds keys {a, b} and the topics are [b, c], then a is removed, b
     * is updated in place and c is created. An empty topic list removes the whole category.
     */
    private fun setupNotifications(uiState: PushNotificationUiState) {
        AppLogger.log("Notification state on BaseFragment: setupNotifications() - uiState: $uiState")
        val context = requireContext() // Get current context

        val categoryKey = getString(R.string.settings_key_notifications)
        var notificationCategory = preferenceScreen.findPreference<Preference>(categoryKey)

        if (uiState.topics.isEmpty()) {
            (notificationCategory as PreferenceCategory?)?.let {
                preferenceScreen.removePreference(it)
            }
            return // No topics to display
        }

        // Ensure category exists
        if (notificationCategory == null) {
            notificationCategory = PreferenceCategory(context).apply {
                title = getString(R.string.notifications)
                key = categoryKey
                // Order 0 puts the category ahead of preferences that have a higher order value in
                // the screen.
                order = 0 // Place it at the top
            }
            preferenceScreen.addPreference(notificationCategory)
        }

        val categoryGroup: PreferenceGroup = notificationCategory as PreferenceCategory

        // 1. Get current preference keys within the category
        val currentPreferenceKeys = mutableSetOf<String>()
        for (i in 0 until categoryGroup.preferenceCount) {
            categoryGroup.getPreference(i).key?.let { currentPreferenceKeys.add(it) }
        }

        // 2. Get desired topic IDs from the UI state
        val desiredTopicIds = uiState.topics.map { it.topicId }.toSet()

        // 3. Remove stale preferences
        val keysToRemove = currentPreferenceKeys.filter { !desiredTopicIds.contains(it) }
        // Every child key counts, so a preference added here by anything other than a topic would
        // also be removed unless its key matches a topic id.
        keysToRemove.forEach { keyToRemove ->
            categoryGroup.findPreference<Preference>(keyToRemove)?.let { staleNotificationPreference ->
                categoryGroup.removePreference(staleNotificationPreference)
            }
        }

        // 4. Update or Add preferences according to the UI state
        uiState.topics.forEach { topic ->
            // Try to find existing preference by key
            var notificationPreference = categoryGroup.findPreference<SwitchPreference>(topic.topicId)

            // If it doesn't exist, create and add it
            if (notificationPreference == null) {
                notificationPreference = SwitchPreference(requireContext()).apply {
                    key = topic.topicId // Crucial: Use topic.topicId as the key
                    title = topic.title
                    summary = topic.description
                    isPersistent = true
                    isSingleLineTitle = true
                    isChecked = topic.subscribed // Set initial state
                    widgetLayoutResource = R.layout.preference_widget_switch
                    // The listener captures the topic and context from the call that created the
                    // switch; later calls only refresh checked state, title and summary and keep
                    // this listener.
                    onPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference, newValue ->
                        onTopicToggled(topic, context, preference, newValue)
                    }
                }
                categoryGroup.addPreference(notificationPreference)
            }

            // 5. Update properties of the existing or newly created preference
            if (notificationPreference.isChecked != topic.subscribed) {
                notificationPreference.isChecked = topic.subscribed
            }
            if (notificationPreference.title != topic.title) {
                notificationPreference.title = topic.title
            }
            if (notificationPreference.summary != topic.description) {
                notificationPreference.summary = topic.description
            }
        }
    }

    /**
     * Sends the change to the shared view model before answering. The Boolean result goes back to
     * the preference framework, which applies the new checked value only when it is true, so a
     * false result leaves the switch unchanged even though the update has already been sent.
     */
    private fun onTopicToggled(
        topic: MessagingTopic,
        context: Context,
        preference: Preference,
        newValue: Any
    ): Boolean {
        val isChecked = newValue as Boolean
        stateViewModel.updateTopicSubscription(topic, isChecked)
        return areNotificationsEnabled(context)
    }

    // Reverts the switch to the state before the failed subscription change
    private fun updateTopicPreference(topicId: String, isSubscribed: Boolean) {
        val preference = findPreference<SwitchPreference>(topicId)
        // With isSubscribed true, the switch ends up unchecked, and with false it ends up checked.
        preference?.isChecked = !isSubscribed
    }

    /**
     * Opens the system notification settings for this app's package; the channel extra is added
     * only on API 26 and above. If the fragment has no context, nothing is started.
     */
    private fun openNotificationSettings() {
        val intent = Intent().apply {
            action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            putExtra(Settings.EXTRA_APP_PACKAGE, context?.packageName)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                putExtra(Settings.EXTRA_CHANNEL_ID, "miscellaneous")
            }
        }
        context?.startActivity(intent)
    }

    /**
     * Looks up both headers again on every call and stores them for later session updates. It
     * throws if the login preference is missing, and the cast requires that preference to be a
     * LoginPreference. Checked means logged out, which matches setLoginPreferenceChecked.
     */
    protected fun updateAccountPreferences(isLoggedIn: Boolean) {
        accountHeader = preferenceScreen.findPreference(getString(R.string.settings_key_account_header))
        profileHeader = preferenceScreen.findPreference(getString(R.string.settings_key_profile_header))
        profileHeader?.isVisible = isLoggedIn
        val preference = preferenceScreen.findPreference<Preference>(getString(R.string.settings_key_login))
            ?: throw IllegalArgumentException("Required value was null.")
        loginPreference = preference as LoginPreference
        loginPreference.isChecked = !isLoggedIn
    }

    private fun setLoginPreferenceChecked(sessionStatus: SessionStatus) {
        val isLoggedOut = sessionStatus == LoggedOut
        if (accountHeader != null) {
            loginPreference.isChecked = isLoggedOut
            // Rebuilt on every session emission so the click branch matches the latest status, for
            // example login when LoggedOut and logout for any other status.
            setClickHandler(getString(R.string.settings_key_login), {
                if (isLoggedOut) {
                    viewModel.onLoginClicked()
                } else {
                    viewModel.onLogoutClicked()
                }
            })
        }
    }

    private fun updateProfileHeader(sessionStatus: SessionStatus) {
        profileHeader?.isVisible = sessionStatus != LoggedOut
    }

    /**
     * Returning true from the listener marks the click as handled. A later call with the same key
     * replaces the earlier listener.
     */
    fun setClickHandler(key: String, onClick: () -> Unit) {
        findPreference<Preference>(key)?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener {
                onClick()
                true
            }
    }

    private fun openAccountDeletion(accountDeletionUrl: String) {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(accountDeletionUrl)
            )
        )
        // Tells the view model once the browser intent has been started.
        viewModel.onAccountDeletionHandled()
    }

    private fun confirmAccountDeletion(accountDeletionUrl: String) {
        // Records the confirmation before leaving for the deletion page.
        viewModel.onActiveSubscriptionDialogConfirmed()
        openAccountDeletion(accountDeletionUrl)
    }

    private fun sendFeedback(settingsData: SettingsData) {
        viewModel.onSendFeedbackClicked()
        openWebPage(
            settingsData.feedbackUrl,
            getString(R.string.settings_title_send_feedback)
        )
    }

    /**
     * Passes the support email both as the tab target and inside CustomTabsTarget; how it is
     * opened is up to CustomTabsManager.
     */
    private fun requestSupport(settingsData: SettingsData) {
        viewModel.onRequestSupportClicked()
        customTabsManager.openCustomTab(
            requireContext(),
            settingsData.supportEmail,
            CustomTabsTarget(
                getString(R.string.settings_title_request_support),
                settingsData.supportEmail
            )
        )
    }

    private fun openPrivacyPolicy(settingsData: SettingsData) {
        openWebPage(
            settingsData.privacyPolicyUrl,
            getString(R.string.settings_title_privacy_policy)
        )
    }

    private fun openConditions(settingsData: SettingsData) {
        openWebPage(
            settingsData.conditionsUrl,
            getString(R.string.settings_title_conditions)
        )
    }

    private fun openCharter(settingsData: SettingsData) {
        openWebPage(
            settingsData.editorialIndependenceCharterUrl ?: "",
            getString(R.string.settings_title_charter)
        )
    }

    private fun openAiGuidelines(settingsData: SettingsData) {
        openWebPage(
            settingsData.aiEditorialGuidelinesUrl ?: "",
            getString(R.string.settings_title_ai_editorial_guidelines)
        )
    }

    private fun openIpsosTerms(settingsData: SettingsData) {
        openWebPage(
            settingsData.ipsosTermsUrl,
            getString(R.string.settings_title_ipsos_terms_and_conditions)
        )
    }

    private fun openSubscriptionTerms(settingsData: SettingsData) {
        openWebPage(
            settingsData.subscriptionTermsUrl,
            getString(R.string.settings_title_subscription_terms)
        )
    }

    private fun openCollectionNotice(settingsData: SettingsData) {
        openWebPage(
            settingsData.collectionNoticeUrl,
            getString(R.string.settings_title_collection_notice)
        )
    }

    /**
     * Nothing is returned here; the fragment reacts only when accountDeletionUrl or
     * activeSubscriptionDialog emits in observeViewModel.
     */
    private fun deleteAccount() {
        viewModel.onDeleteAccountClicked()
        viewModel.requestAccountDeletion()
    }

    private fun openTopStoriesWidget() {
        viewModel.onTopStoriesWidgetClicked()
        addTopStoriesWidget()
    }

    private fun openWebPage(url: String, title: String) {
        WebViewActivity.launch(
            requireContext(),
            url,
            title,
            backBehaviour = true
        )
    }

    private fun openLogin() {
        // Skipped when the fragment is not attached to an activity.
        activity?.let {
            LoginActivity.start(it, false)
        }
    }

    private fun openPaywall() {
        activity?.let {
            PremiumPaywallActivity.start(it)
        }
    }

    private fun addTopStoriesWidget() {
        // Uses the fragment's own lifecycleScope, not the view's, so work started here is not tied
        // to the view lifecycle.
        requestTopStoriesWidget(requireContext(), lifecycleScope)
    }

    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Each flow gets its own child coroutine because collect suspends; in a single
            // coroutine the first collector would block all the others. filterNotNull drops null
            // values, so a flow that resets to null does not trigger its handler.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.settingsData.filterNotNull().collect { settingsData ->
                        setupClickActions(settingsData)
                    }
                }
                launch {
                    stateViewModel.pushNotificationUiState.filterNotNull().collect { uiState ->
                        AppLogger.log("Notification: BaseSettingsFragment - pushNotificationUiState: $uiState")
                        setupNotifications(uiState)
                    }
                }

                launch {
                    viewModel.sessionStatus.filterNotNull().collect { loadState ->
                        setLoginPreferenceChecked(loadState)
                        updateProfileHeader(loadState)
                    }
                }
                launch {
                    viewModel.openPaywallEvent.filterNotNull().collect {
                        openPaywall()
                    }
                }
                launch {
                    viewModel.openLoginEvent.filterNotNull().collect {
                        openLogin()
                    }
                }
                launch {
                    // Handles failures only; a failed result that carries no topic is ignored.
                    stateViewModel.topicSubscriptionResult.filterNotNull().collect { resource ->
                        if (!resource.isSuccess) {
                            val topicId = resource.topic?.topicId ?: return@collect
                            val isSubscribed = resource.topic!!.subscribed
                            updateTopicPreference(topicId, isSubscribed)
                        }
                    }
                }
                launch {
                    viewModel.accountDeletionUrl.filterNotNull().collect { accountDeletionUrl ->
                        openAccountDeletion(accountDeletionUrl)
                    }
                }
                launch {
                    // The emitted value is the deletion URL. The positive button confirms and
                    // opens it, while the negative button and dismissal both report the flow as
                    // handled.
                    viewModel.activeSubscriptionDialog.filterNotNull().collect { accountDeletionUrl ->
                        messageDisplayManager.createDialog(
                            getString(R.string.settings_dialog_active_sub_body),
                            getString(R.string.settings_dialog_active_sub_title),
                            R.style.MaterialTheme_Dialog,
                            requireContext()
                        ).setPositiveButton(
                            getString(R.string.settings_dialog_active_sub_positive_button),
                            { confirmAccountDeletion(accountDeletionUrl) }
                        ).setNegativeButton(
                            getString(R.string.settings_dialog_active_sub_negative_button),
                            { viewModel.onAccountDeletionHandled() }
                        ).setOnDismissListener { viewModel.onAccountDeletionHandled() }.show()
                    }
                }
                launch {
                    // A false value shows nothing. The Cancel button and dismissal take no action.
                    stateViewModel.showNotificationSettingsDialog.filterNotNull().collect { showDialog ->
                        if (showDialog) {
                            messageDisplayManager.createDialog(
                                getString(R.string.settings_dialog_push_notification_body),
                                getString(R.string.settings_dialog_push_notification_title),
                                R.style.MaterialTheme_Dialog,
                                requireContext()
                            ).setPositiveButton(
                                getString(R.string.tab_settings),
                                { openNotificationSettings() }
                            ).setNegativeButton(
                                getString(R.string.cancel),
                                { }
                            ).setOnDismissListener { }.show()
                        }
                    }
                }
            }
        }
    }
}
