/*
 * Sends onboarding analytics: a page view when the screen is shown, and events for the continue
 * click and for the app being backgrounded, all under "onboarding".
 */
package unnamed

import android.content.Context
import androidx.lifecycle.ViewModel
import au.com.obvelix.pubapps.access.Access
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import uicomponents.common.base.Analytics
import uicomponents.common.base.PageAnalytics

@HiltViewModel
class OnboardingViewModel @Inject constructor(
    context: Context,
    access: Access,
    private val analytics: Analytics
) : ViewModel() {

    fun onAppBackgrounded() {
        // Passes an empty third argument, whereas onContinueClicked passes "continue" there.
        analytics.trackEvent("onboarding", "app backgrounded", "")
    }

    fun trackOnboardingShown() {
        analytics.trackPageView(
            "onboarding",
            PageAnalytics.FACTORY.create()
        )
    }

    fun onContinueClicked() {
        analytics.trackEvent("onboarding", "click", "continue")
    }
}
