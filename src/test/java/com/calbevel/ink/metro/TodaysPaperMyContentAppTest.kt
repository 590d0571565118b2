package com.calbevel.ink.metro

import backend.BackendServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast
import unnamed.BillingManager

/**
 * A subscriber opens today's edition, bookmarks the page and taps My Content in the reader's header bar
 * (the reader config's header, stubs/backend/data/editions.json); the browser lists the bookmarked page in a
 * cell of its own ("Page 01"; with no bookmark the browser lists none).
 */
@RunWith(ProvidersFirstTestRunner::class)
class TodaysPaperMyContentAppTest {

    @Test
    fun myContentListsTheBookmarkedPage() {
        BillingManager.getOrCreate(TestStore(listOf(TestStore.purchase("metro.digitalpaper.monthly", "play-paper-61d4"))))
        val server = BackendServer.start(8080)
        try {
            AppRun.remoteFlags("is_android_sollario_enabled" to true)
            val reader = AppRun.openTodaysEdition(AppRun.openTodaysPaper(AppRun.startMain()))
            assertTrue("the reader shows no header bar", AppRun.waitForText(reader, "My Content"))
            AppRun.tap(AppRun.viewWithText(reader, "Bookmark")!!)
            assertTrue("the bookmark was not confirmed", AppRun.idleUntil { ShadowToast.shownToastCount() > 0 })
            AppRun.tap(AppRun.viewWithText(reader, "My Content")!!)
            assertTrue("My Content shows ${AppRun.visibleTexts(reader.window.decorView)}",
                AppRun.waitForText(reader, "Page 01"))
        } finally {
            server.stop()
        }
    }
}
