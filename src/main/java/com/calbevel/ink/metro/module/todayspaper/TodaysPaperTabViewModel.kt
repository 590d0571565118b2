/*
 * Gives the today's paper tab two synchronous checks, the current subscription status and a
 * feature flag, on top of the analytics and error handling supplied through BaseViewModel.
 */
package com.calbevel.ink.metro.module.todayspaper

import com.calbevel.ink.metro.base.viewmodel.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.interactor.BaseEntitlementInteractor
import uicomponents.common.utils.FeatureFlagManager
import unnamed.SubscriptionStatus

@HiltViewModel
open class TodaysPaperTabViewModel @Inject constructor(
    private val entitlementInteractor: BaseEntitlementInteractor,
    private val featureFlagManager: FeatureFlagManager,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil,

    ) : BaseViewModel(analytics, metroErrorUtil) {

    fun isEntitled(): Boolean {
        // Only SubscriptionStatus.OK counts as entitled; every other status yields false.
        return entitlementInteractor.currentSubscriptionStatus() == SubscriptionStatus.OK
    }

    fun isSollarioEnabled(): Boolean {
        // Looks the flag up by its key on each call; nothing is cached here.
        return featureFlagManager.isFeatureEnabled("is_android_sollario_enabled")
    }
}
