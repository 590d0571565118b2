/*
 * Opens today's edition in a 900 x 600 dp landscape configuration and inspects the reader's
 * current page fragment. It expects a cover fragment whose content is a spread of page zero and
 * page 1.
 */
package com.calbevel.ink.metro

import android.view.View
import backend.BackendServer
import com.sollario.reader_sdk.component.`object`.content.PageSpread
import com.sollario.reader_sdk.component.`object`.content.PageZero
import com.sollario.reader_sdk.fragment.page.edition.pdf.PSPdfCoverFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import unnamed.BillingManager
import unnamed.ViewIds

/**
 * A subscriber opens today's edition in landscape: the cover spread shows the edition's contents page (page zero,
 * from the stand-in's edition_contents_ios.aspx) beside page 1, in one page view with page zero's image on its left.
 */
@RunWith(ProvidersFirstTestRunner::class)
class TodaysPaperCoverAppTest {

    @Test
    @Config(qualifiers = "w900dp-h600dp-land")
    fun landscapeCoverSpreadShowsPageZeroBesidePageOne() {
        BillingManager.getOrCreate(TestStore(listOf(TestStore.purchase("metro.digitalpaper.monthly", "play-paper-61d4"))))
        val server = BackendServer.start(8080)
        try {
            AppRun.remoteFlags("is_android_sollario_enabled" to true)
            val reader = AppRun.openTodaysEdition(AppRun.openTodaysPaper(AppRun.startMain()))
            // Filled in by the polling lambda, so the asserts after it read the fragment that last
            // satisfied the wait.
            var cover: PSPdfCoverFragment? = null
            // The wait's result is asserted, so a timeout fails with this message.
            assertTrue("the cover spread shows no page zero beside page 1", AppRun.idleUntil {
                cover = reader.currentPageFragment as? PSPdfCoverFragment
                // Both conditions must hold together: ten values from page rects over a huge area,
                // and page zero's image view shown.
                cover?.pdfViewCtrl?.getPageRects(0.0, 0.0, 1e6, 1e6)?.size == 10 &&
                    cover?.pageZeroContainer?.findViewById<View>(ViewIds.pagezero_image)?.isShown == true
            })
            val spread = cover!!.content as PageSpread
            assertTrue(spread.left is PageZero)
            assertEquals(listOf(0, 1), listOf(spread.left.pageNum, spread.right.pageNum))
            assertTrue("cover mode is off", cover!!.coverMode)
            // Also passes when the error container is missing, since null differs from VISIBLE.
            assertNotEquals("the cover spread failed", View.VISIBLE, cover!!.errorContainer?.visibility)
        } finally {
            server.stop()
        }
    }
}
