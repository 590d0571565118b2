/*
 * Runs against the local back end with a TestStore owning the paper plan. The reader is finished
 * so that the Library tab can be clicked on the Today's Paper screen underneath.
 */
package com.calbevel.ink.metro

import android.view.View
import backend.BackendServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast
import unnamed.BillingManager

/**
 * A subscriber opens today's edition, taps Bookmark in the reader's header bar (the reader config's
 * header, stubs/backend/data/editions.json) and finds the edition under the Library tab's Bookmarks.
 */
@RunWith(ProvidersFirstTestRunner::class)
class TodaysPaperBookmarkAppTest {

    @Test
    fun bookmarkedPageIsListedInTheLibrary() {
        // The store must own the paper plan before the app starts.
        BillingManager.getOrCreate(TestStore(listOf(TestStore.purchase("metro.digitalpaper.monthly", "play-paper-61d4"))))
        val server = BackendServer.start(8080)
        try {
            AppRun.remoteFlags("is_android_sollario_enabled" to true)
            val paper = AppRun.openTodaysPaper(AppRun.startMain())
            val reader = AppRun.openTodaysEdition(paper)
            assertTrue("the reader shows no header bar", AppRun.waitForText(reader, "Bookmark"))
            AppRun.tap(AppRun.viewWithText(reader, "Bookmark")!!)
            // A shown toast is the only sign the test uses that the bookmark took effect.
            assertTrue("the bookmark was not confirmed", AppRun.idleUntil { ShadowToast.shownToastCount() > 0 })
            reader.finish()

            (AppRun.viewWithText(paper, "Library")!!.parent as View).performClick()
            // Waits for the Bookmarks section before looking for the entry, which is checked by
            // both its title and today's date.
            assertTrue(AppRun.waitForText(paper, "Bookmarks"))
            assertTrue("Library shows ${AppRun.visibleTexts(paper.window.decorView)}",
                AppRun.waitForText(paper, "City News") && AppRun.visibleTexts(paper.window.decorView).contains(AppRun.todaysDate()))
        } finally {
            server.stop()
        }
    }
}
