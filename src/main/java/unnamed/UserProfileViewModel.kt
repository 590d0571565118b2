package unnamed

import androidx.lifecycle.viewModelScope
import au.com.obvelix.pubapps.access.Access
import au.com.obvelix.pubapps.account.Account
import com.calbevel.ink.metro.base.viewmodel.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.interactor.BaseEntitlementInteractor
import uicomponents.model.Entitlement

/**
 * The profile header of the Browse tab: which header shows (signed in or not, subscribed or not)
 * and the login, register and subscribe requests made from it.
 */
@HiltViewModel
class UserProfileViewModel @Inject constructor(
    private val access: Access,
    private val entitlementInteractor: BaseEntitlementInteractor,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil
) : BaseViewModel(analytics, metroErrorUtil) {

    enum class HeaderType {
        LOGGEDIN_STARTER_DIGITAL,
        LOGGEDIN,
        NOT_LOGGEDIN_AND_NOT_SUBSCRIBED,
        NOT_LOGGEDIN_AND_SUBSCRIBED
    }

    private val subscribed = entitlementInteractor.isUserSubscribedUpdates().map { it == true }

    /**
     * A signed-in subscriber without the puzzles entitlement holds the starter digital package.
     */
    private val headerTypeState: StateFlow<HeaderType?> =
        combine(access.account.state, subscribed) { state, isSubscribed ->
            when {
                state is Account.AccountState.SignedInState && isSubscribed &&
                    !entitlementInteractor.hasEntitlement(Entitlement.METRO_PUZZLES) -> HeaderType.LOGGEDIN_STARTER_DIGITAL
                state is Account.AccountState.SignedInState -> HeaderType.LOGGEDIN
                isSubscribed -> HeaderType.NOT_LOGGEDIN_AND_SUBSCRIBED
                else -> HeaderType.NOT_LOGGEDIN_AND_NOT_SUBSCRIBED
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val headerTypeFlow: Flow<HeaderType> = headerTypeState.filterNotNull()

    val currentHeaderType: HeaderType?
        get() = headerTypeState.value

    val uiState: StateFlow<SubscriptionState> = subscribed
        .map { if (it) SubscriptionState.SUBSCRIBER else SubscriptionState.NON_SUBSCRIBER }
        .stateIn(viewModelScope, SharingStarted.Eagerly, SubscriptionState.NON_SUBSCRIBER)

    /**
     * Each request stays true until the screen reports it handled.
     */
    private val mutableEntitlementFlow = MutableStateFlow(false)
    val entitlementFlow: StateFlow<Boolean> = mutableEntitlementFlow.asStateFlow()
    private val mutableLoginStateFlow = MutableStateFlow(false)
    val loginStateFlow: StateFlow<Boolean> = mutableLoginStateFlow.asStateFlow()
    private val mutableRegisterStateFlow = MutableStateFlow(false)
    val registerStateFlow: StateFlow<Boolean> = mutableRegisterStateFlow.asStateFlow()

    fun onSubscribeClick() {
        analytics.trackEvent("user profile", "click", "subscribe")
        mutableEntitlementFlow.value = true
    }

    fun onLoginClick() {
        analytics.trackEvent("user profile", "click", "log in")
        mutableLoginStateFlow.value = true
    }

    fun onRegisterClick() {
        analytics.trackEvent("user profile", "click", "register")
        mutableRegisterStateFlow.value = true
    }

    fun refreshEntitlement() {
        mutableEntitlementFlow.value = false
        viewModelScope.launch {
            kotlin.runCatching { entitlementInteractor.refreshEntitlement(null) }
                .onFailure { Logger.e(it) }
        }
    }

    fun onLoggedIn() {
        mutableLoginStateFlow.value = false
    }

    fun onRegistered() {
        mutableRegisterStateFlow.value = false
    }
}
