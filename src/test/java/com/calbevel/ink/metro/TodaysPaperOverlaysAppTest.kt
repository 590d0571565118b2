package com.calbevel.ink.metro

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import backend.BackendServer
import com.soldebex.pdf.PDFViewCtrl
import com.sollario.reader_sdk.fragment.page.edition.pdf.PdfPageFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import unnamed.BillingManager

/**
 * A subscriber opens today's edition, taps a blank part of page 1 (the reader's bars hide), then taps the article
 * printed on it: the page's overlays from the stand-in lay the article's area (stubs/backend/data/editions.json; the
 * middle of the page lies in it) over the page, and the tap there opens the article's popup page, its web view loaded
 * with the article's headline. A swipe across page 1 through the reader's window turns the reader to page 2 and a
 * swipe back to page 1; a pinch out on page 1 zooms it in past its fit, and a one-finger drag then moves the page, a
 * steep one along both axes.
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
            // a tap on a blank part of the page (its top left corner) hides the reader's bars: the page view grows
            val height = view.height
            tap(view, 10f, 10f)
            assertTrue("the bars did not hide", AppRun.idleUntil { frame(view); view.height > height })
            tap(view, view.width / 2f, view.height / 2f)
            assertTrue("the tap opened no popup with the headline", AppRun.idleUntil {
                frame(view)
                AppRun.showsPopup(reader, "Harbour bridge opens to traffic")
            })
        } finally {
            server.stop()
        }
    }

    @Test
    fun swipeTurnsThePageAndPinchZoomsIt() {
        BillingManager.getOrCreate(TestStore(listOf(TestStore.purchase("metro.digitalpaper.monthly", "play-paper-61d4"))))
        val server = BackendServer.start(8080)
        try {
            AppRun.remoteFlags("is_android_sollario_enabled" to true)
            val reader = AppRun.openTodaysEdition(AppRun.openTodaysPaper(AppRun.startMain()))
            fun pageView() = (reader.currentPageFragment as? PdfPageFragment)?.takeIf { it.documentLoaded }?.pdfViewCtrl
            assertTrue("the reader shows no page 1", AppRun.idleUntil { pageView() != null })
            // a swipe as a finger does it, through the reader's window: ten moves across the page at half its height
            fun swipe(from: Float, to: Float) {
                val view = pageView()!!
                val at = IntArray(2).also { view.getLocationInWindow(it) }
                val y = at[1] + view.height / 2f
                drag(reader.window.decorView, view, at[0] + view.width * from, y, at[0] + view.width * to, y)
            }
            swipe(0.85f, 0.1f)
            assertTrue("the swipe did not turn to page 2", AppRun.idleUntil { reader.reader.currentPage?.pageNum == 2 && pageView() != null })
            swipe(0.1f, 0.85f)
            assertTrue("the swipe back did not turn to page 1", AppRun.idleUntil { reader.reader.currentPage?.pageNum == 1 && pageView() != null })

            // a pinch out on the middle of the page: two fingers 60 px apart spread to 260 px apart
            val view = pageView()!!
            val fit = view.getZoom()
            val x = view.width / 2f
            val y = view.height / 2f
            val down = SystemClock.uptimeMillis()
            touch(view, down, MotionEvent.ACTION_DOWN, x - 30, y)
            frame(view)
            touch(view, down, MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 30, y, x + 30, y)
            for (i in 1..10) {
                frame(view)
                touch(view, down, MotionEvent.ACTION_MOVE, x - 30 - 10 * i, y, x + 30 + 10 * i, y)
            }
            frame(view)
            touch(view, down, MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 130, y, x + 130, y)
            frame(view)
            touch(view, down, MotionEvent.ACTION_UP, x - 130, y)
            repeat(30) { frame(view) }
            assertTrue("the pinch left the zoom at ${view.getZoom()}, its fit $fit", view.getZoom() > fit)

            // a one-finger drag from the middle towards the top left moves the zoomed page with the finger: its scroll grows
            val scroll = listOf(view.getHScrollPos(), view.getVScrollPos())
            drag(view, view, x, y, x - 150, y - 150)
            val moved = listOf(view.getHScrollPos() - scroll[0], view.getVScrollPos() - scroll[1])
            assertTrue("the drag moved the page by $moved from $scroll, not with the finger", moved.all { it >= 0 } && moved.any { it > 0 })
            // a steep drag back (50 px right, 150 px down) moves it back both ways: the reader turns the page view's
            // directional lock off
            val from = listOf(view.getHScrollPos(), view.getVScrollPos())
            drag(view, view, x, y, x + 50, y + 150)
            val steep = listOf(view.getHScrollPos() - from[0], view.getVScrollPos() - from[1])
            assertTrue("the steep drag moved the page by $steep from $from, held to one axis", steep.all { it < 0 })
        } finally {
            server.stop()
        }
    }

    /**
     * A page whose thumbnail has come but not its tiles, as the engine hands them in turn, is drawn from the
     * thumbnail.
     */
    @Test
    fun pageWithoutTilesIsDrawnFromItsThumbnail() {
        BillingManager.getOrCreate(TestStore(listOf(TestStore.purchase("metro.digitalpaper.monthly", "play-paper-61d4"))))
        val server = BackendServer.start(8080)
        try {
            AppRun.remoteFlags("is_android_sollario_enabled" to true)
            val reader = AppRun.openTodaysEdition(AppRun.openTodaysPaper(AppRun.startMain()))
            assertTrue("the reader shows no page 1", AppRun.idleUntil { (reader.currentPageFragment as? PdfPageFragment)?.documentLoaded == true })
            val view = (reader.currentPageFragment as PdfPageFragment).pdfViewCtrl
            val page = view.getPageRects(0.0, 0.0, 1e6, 1e6)[0].toInt()
            PDFViewCtrl.getPageLayout(view).updateThumbnail(page, Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888), null, null)
            var thumbnailDrawn = false
            view.draw(object : Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)) {
                override fun drawBitmap(bitmap: Bitmap, matrix: Matrix, paint: Paint?) { thumbnailDrawn = true }
            })
            assertTrue("the page's thumbnail was not drawn", thumbnailDrawn)
        } finally {
            server.stop()
        }
    }

    /** A rendered tile of the page, as the engine hands it in, is drawn onto the page at its place in the page. */
    @Test
    fun renderedTileIsDrawnWhereItLiesOnThePage() {
        BillingManager.getOrCreate(TestStore(listOf(TestStore.purchase("metro.digitalpaper.monthly", "play-paper-61d4"))))
        val server = BackendServer.start(8080)
        try {
            AppRun.remoteFlags("is_android_sollario_enabled" to true)
            val reader = AppRun.openTodaysEdition(AppRun.openTodaysPaper(AppRun.startMain()))
            assertTrue("the reader shows no page 1", AppRun.idleUntil { (reader.currentPageFragment as? PdfPageFragment)?.documentLoaded == true })
            val view = (reader.currentPageFragment as PdfPageFragment).pdfViewCtrl
            val rects = view.getPageRects(0.0, 0.0, 1e6, 1e6)
            // a 40 x 30 tile at (20, 10) in the page
            val tile = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
            view.tileCache.addTile(1, rects[0].toInt(), 0, 0, 20, 10, 40, 30, tile, null, 1, 0, false, -1)
            var drawnAt: RectF? = null
            view.draw(object : Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)) {
                override fun drawBitmap(bitmap: Bitmap, src: Rect?, dst: RectF, paint: Paint?) { if (bitmap === tile) drawnAt = RectF(dst) }
            })
            val left = (rects[1] + 0.5).toInt() + 20f
            val top = (rects[2] + 0.5).toInt() + 10f
            assertEquals(RectF(left, top, left + 40, top + 30), drawnAt)
        } finally {
            server.stop()
        }
    }

    /** One finger dragged on [target] from (x0, y0) to (x1, y1) in ten moves, a frame of the page [view] before each, then its frames. */
    private fun drag(target: View, view: View, x0: Float, y0: Float, x1: Float, y1: Float) {
        val down = SystemClock.uptimeMillis()
        touch(target, down, MotionEvent.ACTION_DOWN, x0, y0)
        for (i in 1..10) {
            frame(view)
            touch(target, down, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10)
        }
        frame(view)
        touch(target, down, MotionEvent.ACTION_UP, x1, y1)
        repeat(30) { frame(view) }
    }

    private fun tap(view: View, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** A touch event of one finger or two (x, y pairs) sent to [view], its gesture begun at [down]. */
    private fun touch(view: View, down: Long, action: Int, vararg xy: Float) {
        val fingers = xy.size / 2
        val ids = Array(fingers) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val points = Array(fingers) { MotionEvent.PointerCoords().apply { x = xy[2 * it]; y = xy[2 * it + 1]; pressure = 1f; size = 1f } }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, fingers, ids, points, 0, 0, 1f, 1f, 0, 0, 0, 0))
    }

    // frames: Robolectric draws none, and the page view ends a touch's page slide in its draw pass's computeScroll; a
    // tap counts once no second tap can follow
    private fun frame(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        view.computeScroll()
    }
}
