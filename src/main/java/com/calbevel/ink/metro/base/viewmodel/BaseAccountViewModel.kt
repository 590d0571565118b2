/*
 * Turns the entitlement interactor's subscription updates into a StateFlow, dropping nulls and
 * sharing one upstream collection in viewModelScope. Subclasses also reach the interactor through
 * the protected property.
 */
package com.calbevel.ink.metro.base.viewmodel

import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.interactor.BaseEntitlementInteractor
import androidx.lifecycle.viewModelScope
import javax.inject.Inject

@HiltViewModel
open class BaseAccountViewModel @Inject constructor(
    protected val entitlementInteractor: BaseEntitlementInteractor,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil
) : BaseViewModel(analytics, metroErrorUtil) {

    /**
     * Reads true until the first non-null update arrives; WhileSubscribed with no timeout stops
     * upstream when the last collector leaves but keeps the last value.
     */
    val entitlementState: StateFlow<Boolean> = entitlementInteractor
        .isUserSubscribedUpdates().filterNotNull()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = true
        )
}
