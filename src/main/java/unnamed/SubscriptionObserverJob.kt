/*
 * Collects the interactor's isSubscribed stream into the view model via
 * SubscriptionStateCollector. observe suspends until that stream completes or is cancelled.
 */
package unnamed

import uicomponents.common.interactor.BaseEntitlementInteractor

internal class SubscriptionObserverJob(
    private val entitlementInteractor: BaseEntitlementInteractor,
    private val viewModel: UserAccessViewModel
) {
    suspend fun observe() {
        entitlementInteractor.observeIsSubscribed()
            .collect(SubscriptionStateCollector(viewModel))
    }
}
