/*
 * Gives the UI whether the user is subscribed, as a StateFlow fed by the injected entitlement
 * interactor's update stream.
 */
package unnamed

import com.calbevel.ink.metro.base.viewmodel.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import androidx.lifecycle.viewModelScope
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.interactor.BaseEntitlementInteractor

@HiltViewModel
open class EntitlementViewModel @Inject constructor(
    val entitlementInteractor: BaseEntitlementInteractor,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil
) : BaseViewModel(analytics, metroErrorUtil) {

    /**
     * Null updates are dropped, and until the first non-null value arrives readers see true. The
     * upstream runs in the view model's scope only while there are subscribers. WhileSubscribed()
     * with no timeout stops it as soon as the last subscriber leaves.
     */
    val entitlementState: StateFlow<Boolean> = entitlementInteractor.isUserSubscribedUpdates().filterNotNull().stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = true
    )
}
