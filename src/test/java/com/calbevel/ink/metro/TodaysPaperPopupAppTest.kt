package com.calbevel.ink.metro

import android.view.View
import backend.BackendServer
import com.sollario.reader_sdk.widget.ImageCarouselView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.BillingManager
import unnamed.ViewIds

/**
 * A subscriber opens today's edition, taps Pages and, in the page browser, the popup of the article printed on
 * page 1 (the article page after the edition's 12 PDF pages): the reader shows it, its web view loaded with the
 * article's headline (stubs/backend/data/editions.json) in the article template.
 */
@RunWith(ProvidersFirstTestRunner::class)
class TodaysPaperPopupAppTest {

    @Test
    fun pageBrowserOpensTheArticlesPopup() {
        BillingManager.getOrCreate(TestStore(listOf(TestStore.purchase("metro.digitalpaper.monthly", "play-paper-61d4"))))
        val server = BackendServer.start(8080)
        try {
            AppRun.remoteFlags("is_android_sollario_enabled" to true)
            val reader = AppRun.openTodaysEdition(AppRun.openTodaysPaper(AppRun.startMain()))
            assertTrue("the reader shows no header bar", AppRun.waitForText(reader, "Pages"))
            AppRun.tap(AppRun.viewWithText(reader, "Pages")!!)
            var tile: View? = null
            assertTrue("no popup in the page browser", AppRun.idleUntil {
                val carousel = reader.findViewById<ImageCarouselView>(ViewIds.pageBrowser_imageCarousel)
                carousel?.scrollToPosition(12)
                tile = carousel?.findViewHolderForAdapterPosition(12)?.itemView
                tile != null
            })
            AppRun.tap(tile!!)
            assertTrue("the popup shows no headline", AppRun.idleUntil { AppRun.showsPopup(reader, "Harbour bridge opens to traffic") })
        } finally {
            server.stop()
        }
    }
}
