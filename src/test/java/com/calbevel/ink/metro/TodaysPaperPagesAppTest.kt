/*
 * Drives the app from its main screen into today's edition reader, against a local backend server
 * on port 8080 and a billing store that holds a monthly purchase, and checks the reader's Pages
 * header action. Each case sets up in the same order: the store, then the server, then the remote
 * flag, then the chain of screens, where each step takes the activity the previous one returned.
 * The server is stopped in a finally block, so a failed assertion still frees the port for the
 * next case.
 */
package com.calbevel.ink.metro

import android.app.Activity
import androidx.test.platform.app.InstrumentationRegistry
import backend.BackendServer
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.`object`.config.ConfigItemState
import com.sollario.reader_sdk.widget.ImageCarouselView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.BillingManager
import unnamed.ViewIds

/**
 * A subscriber opens today's edition, taps Pages in the reader's header bar and the page browser
 * lists the edition's 12 pages and its article page (stubs/backend/data/editions.json).
 */
@RunWith(ProvidersFirstTestRunner::class)
class TodaysPaperPagesAppTest {

    @Test
    fun pagesListsTheEditionsPages() {
        // The purchase is in place before the app starts, so the screen chain below runs as a
        // subscriber.
        BillingManager.getOrCreate(TestStore(listOf(TestStore.purchase("metro.digitalpaper.monthly", "play-paper-61d4"))))
        val server = BackendServer.start(8080)
        try {
            AppRun.remoteFlags("is_android_sollario_enabled" to true)
            val reader = AppRun.openTodaysEdition(AppRun.openTodaysPaper(AppRun.startMain()))
            assertTrue("the reader shows no header bar", AppRun.waitForText(reader, "Pages"))
            AppRun.tap(AppRun.viewWithText(reader, "Pages")!!)
            // Assigned inside the wait's lambda, so it is a captured var that is read after the
            // wait.
            var carousel: ImageCarouselView? = null
            AppRun.idleUntil {
                carousel = reader.findViewById(ViewIds.pageBrowser_imageCarousel)
                // A missing adapter counts as zero items, so the wait goes on until the carousel
                // is both shown and filled.
                carousel?.isShown == true && (carousel?.adapter?.itemCount ?: 0) > 0
            }
            assertTrue("no page browser shown", carousel?.isShown == true)
            // Twelve PDF pages plus one article page: 12 + 1 = 13.
            assertEquals(13, carousel!!.adapter!!.itemCount)
            // The item count can already hold before layout, so child views are what prove the
            // thumbnails were built.
            assertTrue("no page thumbnails laid out", carousel!!.childCount > 0)
        } finally {
            server.stop()
        }
    }

    @Test
    fun savedPageStateFollowsTheDownloadedFlag() {
        BillingManager.getOrCreate(TestStore(listOf(TestStore.purchase("metro.digitalpaper.monthly", "play-paper-61d4"))))
        val server = BackendServer.start(8080)
        // Declared outside try so the finally block can still pause the reader when an assertion
        // fails after it opened.
        var opened: Activity? = null
        try {
            AppRun.remoteFlags("is_android_sollario_enabled" to true)
            val reader = AppRun.openTodaysEdition(AppRun.openTodaysPaper(AppRun.startMain())).also { opened = it }
            assertTrue("the reader shows no header bar", AppRun.waitForText(reader, "Pages"))
            // today's pages come downloaded with the edition and none is bookmarked
            val page = reader.currentPage!!
            assertTrue(page.isValid && !page.isBookmarked)
            val states = ReaderManagerHolder.getReaderManager().configManager.editionState
            assertTrue("the loaded page is not shown as saved", AppRun.idleUntil {
                states.getActionState(Action.ActionName.DOWNLOAD_PAGE) == ConfigItemState.ConfigItemStateType.ACTIVE })
            AppRun.tap(AppRun.viewWithText(reader, "Pages")!!)
            assertTrue(AppRun.idleUntil { reader.findViewById<ImageCarouselView>(ViewIds.pageBrowser_imageCarousel)?.isShown == true })
            // A second tap on Pages closes the browser that the first tap opened.
            AppRun.tap(AppRun.viewWithText(reader, "Pages")!!)
            assertTrue(AppRun.idleUntil { reader.findViewById<ImageCarouselView>(ViewIds.pageBrowser_imageCarousel)?.isShown != true })
            // Opening and closing the browser must leave the saved state as it was.
            assertEquals(ConfigItemState.ConfigItemStateType.ACTIVE, states.getActionState(Action.ActionName.DOWNLOAD_PAGE))
        } finally {
            // paused as a reader the user leaves, so that it takes no header action of a later case
            opened?.let { InstrumentationRegistry.getInstrumentation().callActivityOnPause(it) }
            server.stop()
        }
    }
}
