/*
 * Decides, for a search result, whether the reader may open it and which entitlement a paywall
 * should ask for. Both methods report through callbacks rather than return values. Each call
 * starts a collection in viewModelScope that keeps delivering updates until the ViewModel is
 * cleared, so a callback can fire more than once.
 */
package com.calbevel.ink.metro.module.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import uicomponents.common.interactor.BaseEntitlementInteractor
import uicomponents.model.Entitlement
import uicomponents.model.feeditem.SearchFeedItemModel
import uicomponents.paywall.interactor.BasePaywallRuleInteractor

@HiltViewModel
class SearchActivityViewModel @Inject constructor(
    val entitlementInteractor: BaseEntitlementInteractor,
    val paywallRuleInteractor: BasePaywallRuleInteractor
) : ViewModel() {
    // Check if the user is allowed to read this article
    fun checkIfAllowedToRead(searchFeedItemModel: SearchFeedItemModel, isAllowedToRead: (Boolean) -> Unit) {
        viewModelScope.launch {
            // combine waits until both flows have emitted at least once, then re-evaluates on
            // every later emission from either; being entitled or passing the paywall rule is
            // enough to read.
            combine(
                entitlementInteractor.isEntitledFlow(),
                paywallRuleInteractor.canReadFlow(searchFeedItemModel.id, "")
            ) { isEntitled, canRead ->
                isEntitled || canRead
            }.collectLatest {
                isAllowedToRead(it)
            }
        }
    }

    // Pass the entitlement the paywall requires for this article
    fun checkPaywall(
        searchFeedItemModel: SearchFeedItemModel,
        callPaywall: (Entitlement) -> Unit
    ) {
        viewModelScope.launch {
            paywallRuleInteractor.canViewFlow(
                searchFeedItemModel.id,
                "",
            ).collectLatest {
                // A true canView result maps to METRO_SUBSCRIBER_ONLY and false maps to
                // METRO_ARTICLE; each new emission sends a fresh entitlement to callPaywall.
                val entitlement = if (it) Entitlement.METRO_SUBSCRIBER_ONLY else Entitlement.METRO_ARTICLE
                callPaywall(entitlement)
            }
        }
    }
}
