package com.calbevel.ink.metro

import android.view.View
import backend.BackendServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.BillingManager
import unnamed.R

/**
 * A subscriber searches across the editions from Today's Paper's Search tab: the query goes to the
 * stand-in's search (ps_urls_search_base), which finds it in the articles printed in its editions
 * (stubs/backend/data/editions.json), and the results list the article.
 */
@RunWith(ProvidersFirstTestRunner::class)
class TodaysPaperSearchAppTest {

    @Test
    fun searchListsTheArticleFound() {
        BillingManager.getOrCreate(TestStore(listOf(TestStore.purchase("metro.digitalpaper.monthly", "play-paper-61d4"))))
        val server = BackendServer.start(8080)
        try {
            AppRun.remoteFlags("is_android_sollario_enabled" to true)
            val paper = AppRun.openTodaysPaper(AppRun.startMain())
            assertTrue(AppRun.waitForText(paper, AppRun.todaysDate()))
            (AppRun.viewWithText(paper, paper.getString(R.string.search))!!.parent as View).performClick()
            assertTrue("Search shows ${AppRun.visibleTexts(paper.window.decorView)}",
                AppRun.search(paper, "harbour bridge", "Harbour bridge opens to traffic"))
        } finally {
            server.stop()
        }
    }
}
