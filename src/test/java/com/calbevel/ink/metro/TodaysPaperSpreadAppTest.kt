package com.calbevel.ink.metro

import android.view.View
import backend.BackendServer
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.action.IActionListener
import com.sollario.reader_sdk.component.`object`.content.PageSpread
import com.sollario.reader_sdk.fragment.page.edition.pdf.PdfPageFragment
import com.sollario.reader_sdk.fragment.reader.PSReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import unnamed.BillingManager
import unnamed.ViewIds

/**
 * A subscriber reads today's edition in landscape: the reader shows the edition in spreads, the second one pages
 * 2 and 3 side by side in one page view, and Bookmark on a spread asks which of its pages to bookmark; Left
 * bookmarks the left one.
 */
@RunWith(ProvidersFirstTestRunner::class)
class TodaysPaperSpreadAppTest {

    @Test
    @Config(qualifiers = "w900dp-h600dp-land")
    fun landscapeShowsSpreadsAndAsksWhichPageToBookmark() {
        BillingManager.getOrCreate(TestStore(listOf(TestStore.purchase("metro.digitalpaper.monthly", "play-paper-61d4"))))
        val server = BackendServer.start(8080)
        try {
            AppRun.remoteFlags("is_android_sollario_enabled" to true)
            val reader = AppRun.openTodaysEdition(AppRun.openTodaysPaper(AppRun.startMain()))
            assertTrue("the reader shows no page", AppRun.idleUntil { reader.reader?.currentPage != null })
            assertTrue("the reader shows single pages", reader.reader.isDualPageSpread)

            // swiped on to the second spread: its page view lays out both pages on one canvas, side by side
            (reader.reader as PSReader<*>).viewPager.currentItem = 1
            var page: PdfPageFragment? = null
            assertTrue("the spread shows no two pages", AppRun.idleUntil {
                page = reader.currentPageFragment as? PdfPageFragment
                page?.pdfViewCtrl?.getPageRects(0.0, 0.0, 1e6, 1e6)?.size == 10
            })
            val spread = page!!.content as PageSpread
            assertEquals(listOf(2, 3), listOf(spread.left.pageNum, spread.right.pageNum))
            val rects = page!!.pdfViewCtrl.getPageRects(0.0, 0.0, 1e6, 1e6)
            assertEquals(rects[3], rects[6], 0.5)
            assertTrue(rects[8] <= page!!.pdfViewCtrl.width)

            assertFalse("the page-select prompt shows unasked", reader.findViewById<View>(ViewIds.pageSelectPrompt).isShown)
            AppRun.tap(AppRun.viewWithText(reader, "Bookmark")!!)
            assertTrue("no page-select prompt", AppRun.waitForText(reader, "Left") && AppRun.visibleTexts(reader.window.decorView).contains("Right"))
            AppRun.tap(AppRun.viewWithText(reader, "Left")!!)
            assertTrue("the bookmark was not confirmed", AppRun.idleUntil { ShadowToast.shownToastCount() > 0 })
        } finally {
            server.stop()
        }
    }

    /**
     * The edition's pages, paired into spreads, each show in one spread only: the last page, paired by the loop,
     * is not added again as a spread of its own (PageSpreadList.java 452-463).
     */
    @Test
    @Config(qualifiers = "w900dp-h600dp-land")
    fun eachPageShowsInOneSpread() {
        BillingManager.getOrCreate(TestStore(listOf(TestStore.purchase("metro.digitalpaper.monthly", "play-paper-61d4"))))
        val server = BackendServer.start(8080)
        try {
            AppRun.remoteFlags("is_android_sollario_enabled" to true)
            val reader = AppRun.openTodaysEdition(AppRun.openTodaysPaper(AppRun.startMain()))
            assertTrue("the reader shows no page", AppRun.idleUntil { reader.reader?.currentPage != null })
            val pages = (reader.reader as PSReader<*>).pagesAdapter.contents.flatMap { (it as PageSpread).pages.map { page -> page.id } }
            assertEquals(pages.distinct(), pages)
        } finally {
            server.stop()
        }
    }

    /**
     * Turned to the last spread, page 12 alone, the reader tells the page change as one on the last page
     * (PageSpreadList.java 338-348).
     */
    @Test
    @Config(qualifiers = "w900dp-h600dp-land")
    fun theLastSpreadIsToldAsTheLastPage() {
        BillingManager.getOrCreate(TestStore(listOf(TestStore.purchase("metro.digitalpaper.monthly", "play-paper-61d4"))))
        val server = BackendServer.start(8080)
        try {
            AppRun.remoteFlags("is_android_sollario_enabled" to true)
            val reader = AppRun.openTodaysEdition(AppRun.openTodaysPaper(AppRun.startMain()))
            assertTrue("the reader shows no page", AppRun.idleUntil { reader.reader?.currentPage != null })
            var change: Action? = null
            val observer = IActionListener { if (it.name == Action.ActionName.PAGE_CHANGED) change = it; false }
            ReaderManagerHolder.getReaderManager().actionManager.run { addObserver(observer); enableObserver(observer) }
            val pager = (reader.reader as PSReader<*>).viewPager
            pager.currentItem = pager.adapter!!.count - 1
            assertTrue("no change to the last spread", AppRun.idleUntil { change?.getParam(Action.ActionParam.PAGE_INDEX) == pager.adapter!!.count - 1 })
            assertEquals(true, change!!.getParam(Action.ActionParam.IS_LASTPAGE))
        } finally {
            server.stop()
        }
    }

    /**
     * Back (a tap beside the page-select prompt) closes the prompt; a tap on Right as it fades out asks
     * nothing of the reader, which does not crash (PSPageSelectPrompt.java 87-97).
     */
    @Test
    @Config(qualifiers = "w900dp-h600dp-land")
    fun tapOnThePageSelectPromptAsItClosesIsIgnored() {
        BillingManager.getOrCreate(TestStore(listOf(TestStore.purchase("metro.digitalpaper.monthly", "play-paper-61d4"))))
        val server = BackendServer.start(8080)
        try {
            AppRun.remoteFlags("is_android_sollario_enabled" to true)
            val reader = AppRun.openTodaysEdition(AppRun.openTodaysPaper(AppRun.startMain()))
            assertTrue("the reader shows no page", AppRun.idleUntil { reader.reader?.currentPage != null })
            (reader.reader as PSReader<*>).viewPager.currentItem = 1
            assertTrue("the spread shows no two pages", AppRun.idleUntil {
                (reader.currentPageFragment as? PdfPageFragment)?.pdfViewCtrl?.getPageRects(0.0, 0.0, 1e6, 1e6)?.size == 10
            })

            AppRun.tap(AppRun.viewWithText(reader, "Bookmark")!!)
            assertTrue("no page-select prompt", AppRun.waitForText(reader, "Right"))
            val right = AppRun.viewWithText(reader, "Right")!!
            AppRun.tap(reader.findViewById(ViewIds.readerPager_touchBlocker))
            AppRun.tap(right)
            assertTrue("the page-select prompt stays", AppRun.idleUntil { !reader.findViewById<View>(ViewIds.pageSelectPrompt).isShown })
        } finally {
            server.stop()
        }
    }
}
