package unnamed

import androidx.lifecycle.ViewModel
import uicomponents.article.interactor.BasePaywallRuleInteractor
import uicomponents.common.interactor.BaseEntitlementInteractor

/**
 * Holds the entitlement and the paywall rules for a screen that gates an article.
 */
class PaywallRuleViewModel(
    val entitlementInteractor: BaseEntitlementInteractor,
    val paywallRuleInteractor: BasePaywallRuleInteractor
) : ViewModel()
