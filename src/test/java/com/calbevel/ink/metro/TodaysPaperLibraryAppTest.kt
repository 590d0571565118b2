package com.calbevel.ink.metro

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import unnamed.BillingManager
import unnamed.R

/**
 * A subscriber downloads today's edition with its tile's download button (the pages come from the
 * stand-in), opens the Library tab's Downloads while it downloads, and finds it there by its date once
 * the download ends.
 */
@RunWith(ProvidersFirstTestRunner::class)
class TodaysPaperLibraryAppTest {

    @Test
    fun downloadedEditionIsListedUnderDownloads() {
        BillingManager.getOrCreate(TestStore(listOf(TestStore.purchase("metro.digitalpaper.monthly", "play-paper-61d4"))))
        val server = BackendServer.start(8080)
        try {
            AppRun.remoteFlags("is_android_sollario_enabled" to true)
            val paper = AppRun.openTodaysPaper(AppRun.startMain())
            val today = AppRun.todaysDate()
            assertTrue(AppRun.waitForText(paper, today))
            var tile: View = AppRun.viewWithText(paper, today)!!
            while (tile.parent !is RecyclerView) tile = tile.parent as View
            tile.findViewById<View>(R.id.ps_item_downloadButton).performClick()

            for (tab in listOf(paper.getString(R.string.mycontent_tab), paper.getString(R.string.downloads_tab))) {
                assertTrue(AppRun.waitForText(paper, tab))
                (AppRun.viewWithText(paper, tab)!!.parent as View).performClick()
            }
            // the list reloads half a second after a download ends
            assertTrue("today's edition is not among the downloads", AppRun.idleUntil {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                today in AppRun.visibleTexts(paper.window.decorView)
            })
        } finally {
            server.stop()
        }
    }
}
