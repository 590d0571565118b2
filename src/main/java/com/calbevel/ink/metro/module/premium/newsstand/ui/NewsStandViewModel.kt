/*
 * Turns reader events into analytics calls. Download statuses become "todays paper" events with
 * start, complete or error actions. Screen views become screen names, and opened editions become a
 * screen view sent through AnalyticsInteractor off the calling thread. The tracking helpers all go
 * through getAnalytics() from BaseViewModel.
 */
package com.calbevel.ink.metro.module.premium.newsstand.ui

import com.calbevel.ink.metro.base.viewmodel.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import uicomponents.core.UiComponents
import unnamed.AnalyticsInteractor
import unnamed.AnalyticsTracker
import unnamed.AppLogger
import unnamed.DownloadStatus
import unnamed.MetroErrorUtil
import unnamed.ReaderScreen

class NewsStandViewModel(
    val analyticsInteractor: AnalyticsInteractor,
    analytics: AnalyticsTracker,
    metroErrorUtil: MetroErrorUtil
) : BaseViewModel(analytics, metroErrorUtil) {

    /**
     * Sends category "todays paper" with the given action and publishDate as label. The properties
     * hold the same date with page type "index".
     */
    private fun trackEdition(publishDate: String?, action: String) {
        getAnalytics().trackEvent("todays paper", action, publishDate, null, null,
            mapOf(
                AnalyticsTracker.Property.PAGE_PUBLISH_DATE to publishDate,
                AnalyticsTracker.Property.PAGE_TYPE to "index")
        )
    }

    private fun trackComplete(publishDate: String?) = trackEdition(publishDate, "complete")

    private fun trackError(publishDate: String?) = trackEdition(publishDate, "error")

    private fun trackStart(publishDate: String?) = trackEdition(publishDate, "start")

    private fun trackEditionView(publishDate: String?) {
        getAnalytics().trackScreen("todays paper edition",
            mapOf(
                AnalyticsTracker.Property.PAGE_PUBLISH_DATE to publishDate,
                AnalyticsTracker.Property.PAGE_TYPE to "index")
        )
    }

    private fun trackLibrary() {
        getAnalytics().trackScreen("todays paper library")
    }

    private fun trackNewsstand() {
        getAnalytics().trackScreen("todays paper newsstand")
    }

    /**
     * A null error or the literal "Nil" counts as no error. Any other error string is tracked as
     * an error whatever the status, so COMPLETE with error "timeout" calls trackError. The
     * activity passes the edition id as publishDate.
     */
    fun onDownloadStatus(publishDate: String?, status: DownloadStatus?, error: String?) {
        when {
            error == null || error == "Nil" -> {
                when (status) {
                    DownloadStatus.START -> trackStart(publishDate)
                    DownloadStatus.COMPLETE -> trackComplete(publishDate)
                    else -> AppLogger.info("download status $status not tracked")
                }
            }
            else -> {
                trackError(publishDate)
            }
        }
    }

    /**
     * A null or unlisted screen is only logged as a warning.
     */
    fun onScreenViewed(screen: ReaderScreen?, publishDate: String?) {
        when (screen) {
            ReaderScreen.NEWSSTAND -> trackNewsstand()
            ReaderScreen.LIBRARY -> trackLibrary()
            ReaderScreen.READER -> trackEditionView(publishDate)
            else -> AppLogger.warn("unknown screen $screen")
        }
    }

    /**
     * The extra map adds the build flavor and version name from uicConfig to the screen view.
     */
    fun sendEditionOpened(screen: String, editionID: String) {

        // This runs sendScreenView on a background dispatcher, so the calling thread (the main
        // thread when called from viewStart) does not wait for it to return.
        CoroutineScope(Dispatchers.IO).launch {
            analyticsInteractor.sendScreenView(screen, editionID, false,
                hashMapOf("build_flavor" to UiComponents.uicConfig.skuPrefix,
                    "build_version_name" to UiComponents.uicConfig.versionName)
            )
        }
    }
}
