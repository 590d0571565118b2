/*
 * Builds the settings screen from an XML preference resource, adds a notifications category ahead
 * of the other rows, and attaches row click handlers once settings data arrives from the view
 * model. After the view is created, it collects several view model flows while the view is at
 * least STARTED. These flows bind the click actions, refresh the login row and profile header, and
 * open the paywall, login or account deletion screens. Account deletion first goes through the
 * view model, which may ask for a confirmation dialog; every outcome of that dialog calls
 * onAccountDeleted. Shared preference changes are listened to only between onResume and onPause.
 */
package com.calbevel.ink.metro.module.main.settings.ui

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import au.com.obvelix.pubapps.access.Access
import com.calbevel.ink.metro.R
import com.calbevel.ink.metro.common.ui.MessageDisplayManager
import com.calbevel.ink.metro.common.ui.WebViewActivity
import com.calbevel.ink.metro.module.login.ui.LoginActivity
import com.calbevel.ink.metro.module.main.settings.model.SettingsData
import com.calbevel.ink.metro.module.paywall.ui.PremiumPaywallActivity
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import uicomponents.common.dependencies.CustomTabsManager
import uicomponents.model.auth.LoggedOut
import uicomponents.model.auth.SessionStatus
import unnamed.CustomTabsConfig
import unnamed.SettingsViewModel
import unnamed.requestPinWidget
import io.reactivex.disposables.CompositeDisposable

/**
 * The class is abstract and does not implement onSharedPreferenceChanged, so each concrete
 * subclass has to supply it.
 */
abstract class BaseSettingsFragment :
    PreferenceFragmentCompat(),
    SharedPreferences.OnSharedPreferenceChangeListener {

    @Inject
    lateinit var preferences: SharedPreferences

    @Inject
    lateinit var messageDisplayManager: MessageDisplayManager

    @Inject
    lateinit var customTabsManager: CustomTabsManager

    @Inject
    lateinit var access: Access

    /**
     * Set only by updateAccountSection. While it is null, updateLoginPreference skips both the
     * title update and the click handler.
     */
    private var accountHeader: PreferenceCategory? = null
    private var profileHeader: PreferenceCategory? = null

    /**
     * Assigned in updateAccountSection. updateLoginPreference reads it only when accountHeader is
     * non-null, which can only happen after updateAccountSection has run and assigned this field.
     */
    private lateinit var loginPreference: LoginPreference
    private val settingsViewModel: SettingsViewModel by viewModels()
    protected val disposables = CompositeDisposable()

    /**
     * The resource has to be loaded first, because the later steps look up rows in
     * preferenceScreen and add rows to it.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.app_settings, rootKey)
        setVersionSummary()
        addMessagingCategories()
        settingsViewModel.onSettingsCreated()
    }

    /**
     * requireNotNull throws if the login row is missing, and the cast throws if that row is not a
     * LoginPreference. The title gets the inverse flag: for example, isLoggedIn=true calls
     * updateTitle(false), which matches the isLoggedOut argument used in updateLoginPreference.
     */
    fun updateAccountSection(isLoggedIn: Boolean) {
        accountHeader = preferenceScreen.findPreference(getString(R.string.settings_key_account_header))
        profileHeader = preferenceScreen.findPreference(getString(R.string.settings_key_profile_header))
        profileHeader?.isVisible = isLoggedIn
        loginPreference = requireNotNull(
            preferenceScreen.findPreference<Preference>(getString(R.string.settings_key_login))
        ) as LoginPreference
        loginPreference.updateTitle(!isLoggedIn)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeSettings()
    }

    /**
     * Collection is tied to viewLifecycleOwner. It restarts each time the view reaches STARTED and
     * is cancelled when the view drops below STARTED. Each flow runs in its own child coroutine,
     * so a collector that is waiting does not block the others. Null values are dropped before any
     * handling.
     */
    private fun observeSettings() {
        with(settingsViewModel) {
            viewLifecycleOwner.lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Runs again on every non-null emission, and each run replaces the click
                    // listeners with ones that capture the latest data.
                    launch { settingsData.filterNotNull().collect { bindSettings(it) } }
                    launch {
                        sessionStatus.filterNotNull().collect {
                            updateLoginPreference(it)
                            updateProfileHeader(it)
                        }
                    }
                    launch { paywallEvents.filterNotNull().collect { openPaywall() } }
                    launch { loginEvents.filterNotNull().collect { openLogin() } }
                    launch { accountDeletionUrl.filterNotNull().collect { openAccountDeletionUrl(it) } }
                    launch { showDeleteAccountDialog.filterNotNull().collect { showAccountDeletionDialog(it) } }
                }
            }
        }
    }

    /**
     * Open so subclasses can extend the bindings. Keys with no matching row on the screen are
     * skipped without error.
     */
    protected open fun bindSettings(settingsData: SettingsData) {
        addPreferenceActions(mapOf(
            R.string.settings_key_send_feedback to { sendFeedback(settingsData) },
            R.string.settings_key_request_support to { requestSupport(settingsData) },
            R.string.settings_key_privacy_policy to { openPrivacyPolicy(settingsData) },
            R.string.settings_key_conditions to { openConditions(settingsData) },
            R.string.settings_key_charter to { openCharter(settingsData) },
            R.string.settings_key_ai_editorial_guidelines to { openAiGuidelines(settingsData) },
            R.string.settings_key_ipsos_terms_and_conditions to { openIpsosTerms(settingsData) },
            R.string.settings_key_subscription_terms to { openSubscriptionTerms(settingsData) },
            R.string.settings_key_collection_notice to { openCollectionNotice(settingsData) },
            R.string.settings_key_delete_account to { openDeleteAccount() },
            R.string.settings_key_top_stories_widget to { openTopStories() },
        ))
    }

    override fun onResume() {
        super.onResume()
        // Paired with the unregister call in onPause, so the listener is active only while the
        // fragment is resumed.
        preferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onPause() {
        super.onPause()
        preferences.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each map key is a string resource id that getString turns into the preference key.
     */
    private fun addPreferenceActions(actions: Map<Int, () -> Unit>) {
        actions.forEach { (id, action) ->
            setPreferenceClick(getString(id), action)
        }
    }

    private fun setPreferenceClick(key: String, onClick: () -> Unit) {
        // Assigning the listener replaces any earlier one. Returning true marks the click as
        // handled.
        findPreference<Preference>(key)?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            onClick()
            true
        }
    }

    private fun updateLoginPreference(sessionStatus: SessionStatus) {
        // Only LoggedOut counts as logged out. Any other status is treated as logged in, both here
        // and in updateProfileHeader.
        val isLoggedOut = sessionStatus == LoggedOut
        if (accountHeader != null) {
            loginPreference.updateTitle(isLoggedOut)
            // The listener is registered again on each emission so that it captures the current
            // isLoggedOut value.
            setPreferenceClick(getString(R.string.settings_key_login)) { settingsViewModel.onLoginClicked(isLoggedOut) }
        }
    }

    private fun updateProfileHeader(sessionStatus: SessionStatus) {
        profileHeader?.isVisible = sessionStatus != LoggedOut
    }

    private fun setVersionSummary() {
        findPreference<Preference>(getString(R.string.settings_key_version))?.summary = "4.10.0 (11337)"
    }

    private fun addMessagingCategories() {
        val context = requireContext()
        val category = PreferenceCategory(context).apply {
            title = getString(R.string.notifications)
            key = getString(R.string.settings_key_notifications)
            // Order 0 places the category ahead of siblings that have higher order values.
            order = 0
        }
        // The category has to be attached to the screen before children are added to it
        preferenceScreen.addPreference(category)
        category.addPreference(
            MessagingCategoriesPreference(context)
        )
    }

    private fun openLogin() {
        // Does nothing if the fragment is not attached to an activity.
        activity?.let {
            LoginActivity.launch(it, false)
        }
    }

    private fun openPaywall() {
        activity?.let { PremiumPaywallActivity.launch(it) }
    }

    private fun openWebPage(url: String, title: String) {
        val context = requireContext()
        WebViewActivity.start(context, url, title)
    }

    fun requestTopStoriesWidget() {
        val context = requireContext()
        // Uses the fragment's lifecycleScope rather than the view's.
        context.requestPinWidget(lifecycleScope)
    }

    /**
     * Positive confirms the deletion and opens the URL. Negative and cancel both call
     * onAccountDeleted, so every path reports back to the view model.
     */
    private fun showAccountDeletionDialog(urlToOpen: String) {
        messageDisplayManager.createDialogBuilder(
                getString(R.string.settings_dialog_active_sub_body),
                getString(R.string.settings_dialog_active_sub_title),
                R.style.MaterialTheme_Dialog,
                requireContext()
            )
            .setPositiveButton(
                getString(R.string.settings_dialog_active_sub_positive_button)
            ) { confirmAccountDeletion(urlToOpen) }
            .setNegativeButton(
                getString(R.string.settings_dialog_active_sub_negative_button)
            ) { cancelAccountDeletion() }
            .setOnCancelListener { dismissAccountDeletion() }
            .show()
    }

    private fun openIpsosTerms(data: SettingsData) =
        openWebPage(data.ipsosTermsUrl, getString(R.string.settings_title_ipsos_terms_and_conditions))

    /**
     * A null URL is passed on as an empty string; the same applies to openCharter below.
     */
    private fun openAiGuidelines(data: SettingsData) =
        openWebPage(data.aiEditorialGuidelinesUrl ?: "", getString(R.string.settings_title_ai_editorial_guidelines))

    private fun openCharter(data: SettingsData) =
        openWebPage(data.editorialIndependenceCharterUrl ?: "", getString(R.string.settings_title_charter))

    private fun openConditions(data: SettingsData) =
        openWebPage(data.conditionsUrl, getString(R.string.settings_title_conditions))

    private fun openPrivacyPolicy(data: SettingsData) =
        openWebPage(data.privacyPolicyUrl, getString(R.string.settings_title_privacy_policy))

    /**
     * The support email is passed as the URL to open, and is also given to the custom tab config
     * along with the title.
     */
    private fun requestSupport(data: SettingsData) = with(data) {
        settingsViewModel.trackSupportTapped()
        customTabsManager.openUrl(
            requireContext(),
            supportEmail,
            CustomTabsConfig(getString(R.string.settings_title_request_support), supportEmail)
        )
    }

    private fun sendFeedback(data: SettingsData) {
        settingsViewModel.trackFeedbackTapped()
        openWebPage(data.feedbackUrl, getString(R.string.settings_title_send_feedback))
    }

    private fun openDeleteAccount() {
        settingsViewModel.trackDeleteAccountTapped()
        settingsViewModel.requestAccountDeletion()
    }

    private fun openTopStories() {
        settingsViewModel.trackTopStoriesTapped()
        requestTopStoriesWidget()
    }

    private fun openCollectionNotice(data: SettingsData) =
        openWebPage(data.collectionNoticeUrl, getString(R.string.settings_title_collection_notice))

    private fun openSubscriptionTerms(data: SettingsData) =
        openWebPage(data.subscriptionTermsUrl, getString(R.string.settings_title_subscription_terms))

    /**
     * The view model is told about the confirmation before the URL is opened.
     */
    private fun confirmAccountDeletion(accountDeletionUrl: String) {
        settingsViewModel.confirmAccountDeletion()
        openAccountDeletionUrl(accountDeletionUrl)
    }

    private fun cancelAccountDeletion() {
        settingsViewModel.onAccountDeleted()
    }

    private fun dismissAccountDeletion() {
        settingsViewModel.onAccountDeleted()
    }

    private fun openAccountDeletionUrl(accountDeletionUrl: String) {
        // startActivity throws if no app can handle the URI, and in that case onAccountDeleted
        // below is not reached.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(accountDeletionUrl)))
        settingsViewModel.onAccountDeleted()
    }
}
