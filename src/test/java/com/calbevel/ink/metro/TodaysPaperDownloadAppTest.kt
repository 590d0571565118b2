package com.calbevel.ink.metro

import backend.BackendServer
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.reader_sdk.fragment.page.edition.pdf.PdfPageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.BillingManager
import unnamed.ParcelableUtils

/**
 * A subscriber taps today's edition in Today's Paper: the reader fetches the edition from the stand-in
 * (its content list and edition.json, stubs/backend/Editions.java) and opens on its first page, the
 * edition's 12 pages and its article page held by the reader's pager; its page view shows the page's PDF at the PDF page's size.
 */
@RunWith(ProvidersFirstTestRunner::class)
class TodaysPaperDownloadAppTest {

    @Test
    fun tappedEditionOpensOnItsFirstPage() {
        BillingManager.getOrCreate(TestStore(listOf(TestStore.purchase("metro.digitalpaper.monthly", "play-paper-61d4"))))
        val server = BackendServer.start(8080)
        try {
            AppRun.remoteFlags("is_android_sollario_enabled" to true)
            val reader = AppRun.openTodaysEdition(AppRun.openTodaysPaper(AppRun.startMain()))
            assertTrue("the reader shows no page", AppRun.idleUntil { reader.reader?.currentPage != null })
            assertEquals(13, reader.reader.pageCount)
            assertEquals(1, reader.reader.currentPage.pageNum)
            assertTrue(reader.reader.currentPage.url.endsWith("/pages/1.pdf"))
            // the page, parcelled and read back, keeps its own fields
            val held = reader.reader.currentPage as TemplatePage
            val back = ParcelableUtils.copyParcelable(held, TemplatePage.CREATOR) as TemplatePage
            assertEquals(held.templateName, back.templateName)
            assertEquals(held.articles.size, back.articles.size)

            // the page's PDF view shows the page's PDF: its one US-letter page (612 x 792 points), fitted to the view
            val page = reader.currentPageFragment as PdfPageFragment
            assertTrue("the page view shows no PDF", AppRun.idleUntil { page.documentLoaded })
            val view = page.pdfViewCtrl
            assertEquals(1, view.getCurrentPage())
            assertEquals(view.width.toDouble(), view.getCanvasWidth(), 1.0)
            assertEquals(612 * view.getZoom(), view.getCanvasWidth(), 1.0)
            assertEquals(792 * view.getZoom(), view.getCanvasHeight(), 1.0)
        } finally {
            server.stop()
        }
    }

    @Test
    fun editionTheBackEndCannotServeLeavesNoLoadingScreen() {
        BillingManager.getOrCreate(TestStore(listOf(TestStore.purchase("metro.digitalpaper.monthly", "play-paper-61d4"))))
        val server = BackendServer.start(8080)
        var running = true
        try {
            AppRun.remoteFlags("is_android_sollario_enabled" to true)
            val paper = AppRun.openTodaysPaper(AppRun.startMain())
            assertTrue(AppRun.waitForText(paper, AppRun.todaysDate()))
            // the back end goes away after listing the editions, before the tapped one is fetched
            server.stop()
            running = false
            val reader = AppRun.openTodaysEdition(paper)
            assertTrue("the loading screen stays up", AppRun.idleUntil { !reader.mLoadingScreenVisible })
        } finally {
            if (running) server.stop()
        }
    }
}
