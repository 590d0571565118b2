package unnamed

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import uicomponents.common.base.Analytics
import uicomponents.common.base.PageAnalytics
import uicomponents.common.dependencies.MetroErrorUtil

@HiltViewModel
class OnboardingViewModel @Inject constructor(
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil
) : BaseViewModel2(analytics, metroErrorUtil) {

    /**
     * Fires on every backgrounding while this model is alive, with an empty third argument.
     */
    fun onAppBackgrounded() {
        getAnalytics().trackEvent("onboarding", "app backgrounded", "")
    }

    fun trackOnboardingShown() {
        getAnalytics().trackPage(
            "onboarding",
            PageAnalytics.FACTORY.forPageType()
        )
    }

    /**
     * Uses the same "onboarding" first argument as the page view.
     */
    fun onContinueClicked() {
        getAnalytics().trackEvent("onboarding", "click", "continue")
    }
}
