package com.calbevel.ink.metro

import android.view.View
import backend.BackendServer
import com.sollario.psreadersdkcontainer.activity.ContainerPublishedEditionReaderActivity
import com.sollario.reader_sdk.widget.ImageCarouselView
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.BillingManager
import unnamed.ViewIds

/**
 * A subscriber opens today's edition, taps Pages in the reader's header bar and the page browser
 * lists the edition's 12 pages (stubs/backend/data/editions.json).
 */
@RunWith(ProvidersFirstTestRunner::class)
class TodaysPaperPagesAppTest {

    private fun tap(view: View) {
        var v = view
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    @Test
    fun pagesListsTheEditionsPages() {
        BillingManager.getOrCreate(TestStore(listOf(TestStore.purchase("metro.digitalpaper.monthly", "play-paper-61d4"))))
        val server = BackendServer.start(8080)
        try {
            AppRun.remoteFlags("is_android_sollario_enabled" to true)
            val paper = AppRun.openTodaysPaper(AppRun.startMain())
            val today = DateTimeFormatter.ofPattern("EEEE d MMMM yyyy", Locale.ENGLISH).format(LocalDate.now(ZoneOffset.UTC))
            assertTrue(AppRun.waitForText(paper, today))
            while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) continue
            tap(AppRun.viewWithText(paper, today)!!)
            val reader = AppRun.open<ContainerPublishedEditionReaderActivity>(AppRun.nextStarted()!!)
            assertTrue("the reader shows no header bar", AppRun.waitForText(reader, "Pages"))
            tap(AppRun.viewWithText(reader, "Pages")!!)
            var carousel: ImageCarouselView? = null
            AppRun.idleUntil {
                carousel = reader.findViewById(ViewIds.pageBrowser_imageCarousel)
                carousel?.isShown == true && (carousel?.adapter?.itemCount ?: 0) > 0
            }
            assertTrue("no page browser shown", carousel?.isShown == true)
            assertEquals(12, carousel!!.adapter!!.itemCount)
            assertTrue("no page thumbnails laid out", carousel!!.childCount > 0)
        } finally {
            server.stop()
        }
    }
}
