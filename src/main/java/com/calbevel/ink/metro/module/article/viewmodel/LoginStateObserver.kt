/*
 * Combines login state with the user-profile flag and pushes the result into analytics tracking
 * flags.
 */
package com.calbevel.ink.metro.module.article.viewmodel

import com.calbevel.ink.metro.access.interactor.UserProfileInteractor
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import uicomponents.common.base.Analytics

class LoginStateObserver(
    private val userProfileInteractor: UserProfileInteractor,
    private val analytics: Analytics
) {
    /**
     * Suspends for as long as the combined flow runs. Example: loggedIn=true, visible=false
     * becomes (false,true) in the mapper and (true,false) at setTrackingFlags, because the values
     * are inverted twice.
     */
    suspend fun observe() =
        combine(
            userProfileInteractor.isLoggedIn(),
            userProfileInteractor.observeUserProfile()
        ) { loggedIn, visible -> VisibilityPairMapper().invoke(loggedIn, visible as Boolean) }
            .distinctUntilChanged()
            .collect(AnalyticsFlowCollector(analytics))
}
