/*
 * Opens today's edition from Today's Paper with the local back end and the paper plan owned, then
 * taps Editions. It finds the carousel by its view id and checks its adapter and laid-out
 * children.
 */
package com.calbevel.ink.metro

import backend.BackendServer
import com.sollario.timessdk.ui.widget.carousel.TemplateEditionCarouselView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.BillingManager
import unnamed.ViewIds

/**
 * A subscriber opens today's edition and taps Editions in the reader's header bar (the reader config's
 * header, stubs/backend/data/editions.json); the editions browser lists the publication's 7 editions.
 */
@RunWith(ProvidersFirstTestRunner::class)
class TodaysPaperEditionsAppTest {

    @Test
    fun editionsListsThePublicationsEditions() {
        BillingManager.getOrCreate(TestStore(listOf(TestStore.purchase("metro.digitalpaper.monthly", "play-paper-61d4"))))
        val server = BackendServer.start(8080)
        try {
            AppRun.remoteFlags("is_android_sollario_enabled" to true)
            val reader = AppRun.openTodaysEdition(AppRun.openTodaysPaper(AppRun.startMain()))
            assertTrue("the reader shows no header bar", AppRun.waitForText(reader, "Editions"))
            AppRun.tap(AppRun.viewWithText(reader, "Editions")!!)
            var browser: TemplateEditionCarouselView? = null
            // The wait's result is ignored; the asserts after it give any failure its message.
            AppRun.idleUntil {
                browser = reader.findViewById<android.view.View>(ViewIds.pageBrowser_imageCarousel) as? TemplateEditionCarouselView
                // Keeps polling until the carousel is shown and its adapter has items, storing it
                // in browser for the checks below.
                browser?.isShown == true && (browser?.adapter?.itemCount ?: 0) > 0
            }
            assertTrue("no editions browser shown", browser?.isShown == true)
            assertEquals(7, browser!!.adapter!!.itemCount)
            // Items in the adapter alone do not mean covers were laid out; child views do.
            assertTrue("no edition covers laid out", browser!!.childCount > 0)
        } finally {
            server.stop()
        }
    }
}
