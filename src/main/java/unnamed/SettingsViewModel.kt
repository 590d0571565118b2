package unnamed

import androidx.lifecycle.viewModelScope
import au.com.obvelix.pubapps.access.Access
import au.com.obvelix.pubapps.account.Account
import com.calbevel.ink.metro.base.viewmodel.BaseViewModel
import com.calbevel.ink.metro.module.main.settings.model.SettingsData
import com.calbevel.ink.metro.module.search.viewmodel.SearchHistoryProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.interactor.BaseEntitlementInteractor
import uicomponents.model.auth.LoggedIn
import uicomponents.model.auth.LoggedOut
import uicomponents.model.auth.SessionStatus

/**
 * State and actions of the settings screen: the links from the app config, the session shown in
 * the account section, log in and out, and account deletion.
 */
@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val newsConfigInteractor: NewsConfigInteractor,
    private val accessInteractor: AccessInteractor,
    private val searchHistoryProvider: SearchHistoryProvider,
    private val access: Access,
    private val entitlementInteractor: BaseEntitlementInteractor,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil,
) : BaseViewModel(analytics, metroErrorUtil) {

    private val settingsState = MutableStateFlow<SettingsData?>(null)
    val settingsData: StateFlow<SettingsData?> = settingsState.asStateFlow()

    /**
     * The account keeps no session token, so a signed-in member is reported with an empty one.
     */
    val sessionStatus: Flow<SessionStatus?> = access.account.state.map { state ->
        when (state) {
            is Account.AccountState.SignedInState -> LoggedIn("", state.profile?.memberId ?: "")
            is Account.AccountState.AnonymousState, null -> LoggedOut
        }
    }

    // One-off events: each is delivered once to the collecting screen.
    private val paywallState = MutableSharedFlow<Unit?>(extraBufferCapacity = 1)
    val paywallEvents: SharedFlow<Unit?> = paywallState.asSharedFlow()

    private val loginState = MutableSharedFlow<Unit?>(extraBufferCapacity = 1)
    val loginEvents: SharedFlow<Unit?> = loginState.asSharedFlow()

    // A guest's deletion link opens directly; a subscriber is first warned about the subscription.
    private val deletionUrlState = MutableStateFlow<String?>(null)
    val accountDeletionUrl: StateFlow<String?> = deletionUrlState.asStateFlow()

    private val deleteDialogState = MutableStateFlow<String?>(null)
    val showDeleteAccountDialog: StateFlow<String?> = deleteDialogState.asStateFlow()

    private var deletionConfirmed = false

    /**
     * Loads the links once; a failed fetch is logged and leaves the links unset.
     */
    fun onSettingsCreated() {
        analytics.trackPageView("settings")
        if (settingsState.value != null) return
        viewModelScope.launch {
            try {
                val config = newsConfigInteractor.fetch(null).data!!.mobileAppConfig.config
                settingsState.value = SettingsData(
                    feedbackUrl = config.help.feedback.url,
                    privacyPolicyUrl = config.legal.privacy.url,
                    conditionsUrl = config.legal.conditions.url,
                    supportEmail = config.help.support.url,
                    collectionNoticeUrl = config.legal.collectionNotice.url,
                    editorialIndependenceCharterUrl = config.legal.editorialIndependenceCharter.url,
                    aiEditorialGuidelinesUrl = config.legal.aiGuidelines?.url,
                    accountDeletionUrl = config.whiteUrls.accountDeletionUrl,
                    subscriptionTermsUrl = config.legal.subscriptionTerms.url,
                    ipsosTermsUrl = config.legal.ipsosTermsAndConditions?.url ?: "",
                )
            } catch (e: Exception) {
                Logger.error(e)
            }
        }
    }

    /**
     * The account row logs a guest in and a member out.
     */
    fun onLoginClicked(isLoggedOut: Boolean) {
        if (isLoggedOut) {
            loginState.tryEmit(Unit)
        } else {
            viewModelScope.launch {
                try {
                    accessInteractor.loadEntry(null)
                    analytics.trackEvent("authentication", "log out")
                } catch (e: Exception) {
                    Logger.error(e)
                }
            }
        }
    }

    fun requestAccountDeletion() {
        val url = settingsState.value?.accountDeletionUrl ?: return
        if (entitlementInteractor.isEntitled) {
            deleteDialogState.value = url
        } else {
            deletionConfirmed = true
            deletionUrlState.value = url
        }
    }

    fun confirmAccountDeletion() {
        deletionConfirmed = true
        analytics.trackEvent("DeleteAccount", "continueToDeleteAccountClick")
    }

    /**
     * Ends every deletion path. After a confirmed deletion the account status is read again and
     * the search history is cleared; a cancelled one only resets the state.
     */
    fun onAccountDeleted() {
        deleteDialogState.value = null
        deletionUrlState.value = null
        if (!deletionConfirmed) return
        deletionConfirmed = false
        viewModelScope.launch {
            try {
                accessInteractor.deleteEntry(null)
                searchHistoryProvider.clearHistory()
            } catch (e: Exception) {
                Logger.error(e)
            }
        }
    }

    fun trackSupportTapped() {
        analytics.trackEvent("customer feedback", "customer feedback open", "request support")
    }

    fun trackFeedbackTapped() {
        analytics.trackEvent("customer feedback", "customer feedback open", "send a feedback")
    }

    fun trackDeleteAccountTapped() {
        analytics.trackEvent("DeleteAccount", "deleteAccountClick")
    }

    fun trackTopStoriesTapped() {
        analytics.trackEvent("settings", "click", "top stories widget")
    }
}
