package com.calbevel.ink.metro

import backend.BackendServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLog

/**
 * Analytics fed by the screens: the home feed's view, the tap on its tile and the story's view reach the
 * trackers the app builds (their log-only tracker writes each to the log), the story's with its asset id.
 */
@RunWith(ProvidersFirstTestRunner::class)
class AnalyticsAppTest {

    @Test
    fun theHomeFeedAndAStoryReachTheTrackers() {
        val server = BackendServer.start(8080)
        try {
            val main = AppRun.startMain()
            val headline = "Night buses return to six suburban routes"
            AppRun.openHomeArticle(main, headline)
            val tracked = { ShadowLog.getLogs().filter { it.tag == "VendorTracker" }.map { it.msg } }
            assertTrue("tracked: ${tracked()}", AppRun.idleUntil {
                tracked().any { it.startsWith("trackView: name=$headline\n") && "page_asset_id: pa1001\n" in it }
            })
            assertTrue(tracked().any { it.startsWith("trackView: name=Homepage\n") })
            assertTrue(tracked().any { it.startsWith("trackEvent: name=content unit, action=click, label=Top stories") })
        } finally {
            server.stop()
        }
    }
}
