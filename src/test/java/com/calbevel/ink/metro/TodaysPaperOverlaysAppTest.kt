package com.calbevel.ink.metro

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import backend.BackendServer
import com.sollario.reader_sdk.fragment.page.edition.pdf.PdfPageFragment
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import unnamed.BillingManager

/**
 * A subscriber opens today's edition, taps a blank part of page 1 (the reader's bars hide), then taps the article
 * printed on it: the page's overlays from the stand-in lay the article's area (stubs/backend/data/editions.json; the
 * middle of the page lies in it) over the page, and the tap there opens the article's popup page, its web view loaded
 * with the article's headline.
 */
@RunWith(ProvidersFirstTestRunner::class)
class TodaysPaperOverlaysAppTest {

    @Test
    fun tapOnAPrintedArticleOpensItsPopup() {
        BillingManager.getOrCreate(TestStore(listOf(TestStore.purchase("metro.digitalpaper.monthly", "play-paper-61d4"))))
        val server = BackendServer.start(8080)
        try {
            AppRun.remoteFlags("is_android_sollario_enabled" to true)
            val reader = AppRun.openTodaysEdition(AppRun.openTodaysPaper(AppRun.startMain()))
            var page: PdfPageFragment? = null
            // the overlays are queued, then drawn one a tenth of a second
            assertTrue("no overlay over the page", AppRun.idleUntil {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                page = reader.currentPageFragment as? PdfPageFragment
                (page?.pdfDoc?.getPage(1)?.numAnnots ?: 0) > 0
            })
            val view = page!!.pdfViewCtrl
            fun tap(x: Float, y: Float) {
                val now = SystemClock.uptimeMillis()
                view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
                view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
            }
            // frames: Robolectric draws none, and the page view ends the tap's page snap in its draw pass's
            // computeScroll; a tap counts once no second tap can follow
            fun frame() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
                view.computeScroll()
            }
            // a tap on a blank part of the page (its top left corner) hides the reader's bars: the page view grows
            val height = view.height
            tap(10f, 10f)
            assertTrue("the bars did not hide", AppRun.idleUntil { frame(); view.height > height })
            tap(view.width / 2f, view.height / 2f)
            assertTrue("the tap opened no popup with the headline", AppRun.idleUntil {
                frame()
                AppRun.showsPopup(reader, "Harbour bridge opens to traffic")
            })
        } finally {
            server.stop()
        }
    }
}
