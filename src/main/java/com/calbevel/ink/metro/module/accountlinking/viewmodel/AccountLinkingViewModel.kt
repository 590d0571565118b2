/*
 * Sends analytics for one screen under the "onboarding" category: a page view, a continue click
 * and the app going to the background. Each method makes a single call on the inherited analytics
 * object and keeps no state.
 */
package com.calbevel.ink.metro.module.accountlinking.viewmodel

import com.calbevel.ink.metro.base.viewmodel.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.MetroErrorUtil

@HiltViewModel
class AccountLinkingViewModel @Inject constructor(analytics: Analytics, metroErrorUtil: MetroErrorUtil) :
    BaseViewModel(analytics, metroErrorUtil) {

    /**
     * Label is an empty string, not null, as there is no control involved.
     */
    fun onAppBackgrounded() {
        analytics.trackEvent(
            category = "onboarding",

            action = "app backgrounded",
            label = ""
        )
    }

    fun onContinueClicked() {
        analytics.trackEvent(
            category = "onboarding",

            action = "click",
            label = "continue"
        )
    }

    fun onScreenViewed() {
        // Page view name matches the category used by the events above.
        analytics.trackPageView("onboarding")
    }
}
