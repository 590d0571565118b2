/*
 * Supplies the settings screen with link URLs from the remote app configuration, and with
 * account-deletion and analytics actions. On creation it fetches the configuration once and
 * publishes the extracted URLs as a nullable SettingsData state, which stays null if the fetch or
 * the extraction fails. A request for the deletion URL reads that state and sends it to one of two
 * URL states, depending on whether the user is entitled. clearDeleteAccountUrls resets both of
 * those states. Deleting the account calls the account interactor, then clears search history and
 * records a logout event; the remaining methods only send fixed event names to analytics.
 */
package com.calbevel.ink.metro.module.main.settings.viewmodel

import androidx.lifecycle.viewModelScope
import com.calbevel.ink.metro.base.viewmodel.BaseAccountViewModel
import com.calbevel.ink.metro.module.main.settings.model.SettingsData
import com.calbevel.ink.metro.module.search.viewmodel.SearchHistoryProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import io.github.wax911.library.model.body.GraphContainer
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import uicomponents.common.base.Analytics
import uicomponents.common.base.AnalyticsPageInfo
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.interactor.BaseEntitlementInteractor
import uicomponents.core.dependencies.BaseSessionManager
import uicomponents.model.Payload
import unnamed.AccountInteractor
import unnamed.Logger
import unnamed.NewsConfigInteractor

/**
 * Injected by Hilt; the entitlement interactor, analytics and error utility are handed to the base
 * class, and this class reads entitlementInteractor and analytics from there.
 */
@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val newsConfigInteractor: NewsConfigInteractor,
    private val accountInteractor: AccountInteractor,
    private val searchHistoryProvider: SearchHistoryProvider,
    private val sessionManager: BaseSessionManager,
    entitlementInteractor: BaseEntitlementInteractor,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil,
) : BaseAccountViewModel(entitlementInteractor, analytics, metroErrorUtil) {

    // Backing properties to avoid state updates from other classes
    private val _settingsState: MutableStateFlow<SettingsData?> = MutableStateFlow(null)
    val settingsState: StateFlow<SettingsData?> = _settingsState.asStateFlow()

    // Receiving SharedFlow of user delete account
    private val _deleteAccountEvents = MutableSharedFlow<Unit>()
    val deleteAccountEvents: SharedFlow<Unit> = _deleteAccountEvents.asSharedFlow()

    // Receiving SharedFlow of user logout event
    private val _logoutEvents = MutableSharedFlow<Unit>()
    val logoutEvents: SharedFlow<Unit> = _logoutEvents.asSharedFlow()

    // Backing properties to avoid state updates from other classes
    private val _guestDeleteUrlState: MutableStateFlow<String?> = MutableStateFlow(null)
    val guestDeleteUrlState: StateFlow<String?> = _guestDeleteUrlState.asStateFlow()
    private val _entitledDeleteUrlState: MutableStateFlow<String?> = MutableStateFlow(null)
    val entitledDeleteUrlState: StateFlow<String?> = _entitledDeleteUrlState.asStateFlow()

    // Session status changes
    val sessionStatusChanges = sessionManager.sessionStatusChange()

    /**
     * The fetch runs in a launched coroutine, so settingsState is still null right after
     * construction and changes only when that coroutine completes successfully.
     */
    init {
        loadSettings()
    }

    private fun loadSettings() {
        viewModelScope.launch {
            val response: GraphContainer<Payload> = try {
                newsConfigInteractor.fetch(null)
            } catch (e: Exception) {
                Logger.error(e)
                // A failed fetch ends the coroutine here and leaves settingsState null.
                return@launch
            }

            try {
                // Each !! throws when the response carries no data; the catch below logs that, and
                // settingsState keeps its previous value.
                val feedback = response.data!!.mobileAppConfig.config.help.feedback.url
                val privacy = response.data!!.mobileAppConfig.config.legal.privacy.url
                val terms = response.data!!.mobileAppConfig.config.legal.conditions.url
                val support = response.data!!.mobileAppConfig.config.help.support.url
                val charter = response.data!!.mobileAppConfig.config.legal.editorialIndependenceCharter.url
                // An absent aiGuidelines section gives an empty string instead of aborting the
                // update; ipsosURL below is handled the same way.
                val aiGuidelines = response.data!!.mobileAppConfig.config.legal.aiGuidelines?.url ?: ""
                val accountDeletion = response.data!!.mobileAppConfig.config.whiteUrls.accountDeletionUrl
                val subscriptionTerms = response.data!!.mobileAppConfig.config.legal.subscriptionTerms.url
                val ipsosURL = response.data!!.mobileAppConfig.config.legal.ipsosTermsAndConditions?.url ?: ""

                _settingsState.value = SettingsData(
                    feedback = feedback,
                    privacyPolicy = privacy,
                    termsAndConditions = terms,
                    support = support,
                    editorialIndependentCharter = charter,
                    aiGuidelines = aiGuidelines,
                    accountDeletionUrl = accountDeletion,
                    subscriptionTerms = subscriptionTerms,
                    ipsosURL = ipsosURL
                )

            } catch (e: Exception) {
                Logger.error(e)
            }
        }
    }

    /**
     * A StateFlow ignores a value equal to its current one, so the same URL set twice in a row
     * reaches collectors only once; resetting both to null lets a later request be seen again.
     */
    fun clearDeleteAccountUrls() {
        _entitledDeleteUrlState.value = null
        _guestDeleteUrlState.value = null
    }

    fun emitAccountDeletionUrl() {
        viewModelScope.launch {
            // If settings have not loaded, deleteAccountUrl is null, and emitting it into a state
            // that already holds null notifies no one.
            val settingsData = settingsState.value
            val deleteAccountUrl = settingsData?.accountDeletionUrl
            if (entitlementInteractor.isEntitled()) {
                _entitledDeleteUrlState.emit(deleteAccountUrl)
            } else {
                _guestDeleteUrlState.emit(deleteAccountUrl)
            }
        }
    }

    fun emitDeleteAccountEvent() {
        viewModelScope.launch {
            // Sent only to collectors subscribed at this moment, because the flow has no replay.
            _deleteAccountEvents.emit(Unit)
        }
    }

    fun deleteAccount() {
        viewModelScope.launch {
            try {
                // On failure the coroutine stops here, so search history is kept and no logout is
                // tracked.
                accountInteractor.delete(null)

            } catch (e: Exception) {
                Logger.error(e)
                return@launch
            }

            try {
                // Runs only after a successful delete; if clearing throws, trackLogout is skipped
                // and the error is only logged.
                searchHistoryProvider.clear()
                trackLogout()

            } catch (e: Exception) {
                Logger.error(e)
            }
        }
    }

    fun trackContinueToDeleteAccount() {
        analytics.trackEvent(
            category = "DeleteAccount",
            action = "continueToDeleteAccountClick",
            tvsEventName = "continueToDeleteAccount"
        )
    }

    fun trackDeleteAccountClick() {
        analytics.trackEvent(
            category = "DeleteAccount",
            action = "deleteAccountClick",
            tvsEventName = "deleteAccount"
        )
    }

    fun trackViewSendFeedback() {
        analytics.track(Analytics.Event("ViewSendFeedback"))
    }

    fun trackViewPrivacyPolicy() {
        analytics.track(Analytics.Event("ViewPrivacyPolicy"))
    }

    fun trackViewSubscriptionTerms() {
        analytics.track(Analytics.Event("ViewSubscriptionTermsAndConditions"))
    }

    fun trackViewTermsAndConditions() {
        analytics.track(Analytics.Event("ViewTermsAndConditions"))
    }

    fun trackViewTermsOfUse() {
        analytics.track(Analytics.Event("ViewTermsofUse"))
    }

    fun trackSendFeedbackOpen() {
        analytics.trackEvent(
            category = "customer feedback",
            action = "customer feedback open",
            tvsEventName = "send a feedback"
        )
    }


    /**
     * Sends the same category and action as trackSendFeedbackOpen; only tvsEventName tells the two
     * events apart.
     */
    fun trackRequestSupportOpen() {
        analytics.trackEvent(
            category = "customer feedback",
            action = "customer feedback open",
            tvsEventName = "request support"
        )
    }

    /**
     * Called only from deleteAccount in this class, after search history has been cleared.
     */
    private fun trackLogout() {

        analytics.trackAuthEvent(
            "authentication",
            "log out"
        )
    }

    fun trackPageView() {
        Logger.debug("SettingsViewModel: trackPageView()")
        // Reports the page as "settings", with default page info built fresh on each call.
        analytics.trackPage(
            "settings",
            AnalyticsPageInfo.Default.build())
    }
}
