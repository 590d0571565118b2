/*
 * Opens today's edition, starts a search from the reader's header bar, and follows the started
 * intents to the search screen and then back to the reader.
 */
package com.calbevel.ink.metro

import backend.BackendServer
import com.sollario.psreadersdkcontainer.activity.ContainerPublishedEditionReaderActivity
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.readerui.activity.PSSearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.BillingManager

/**
 * A subscriber taps Search in the reader's header bar (the reader config's header,
 * stubs/backend/data/editions.json): the search screen opens on the open edition, a query lists
 * the article found, and tapping it opens the reader on its page.
 */
@RunWith(ProvidersFirstTestRunner::class)
class TodaysPaperReaderSearchAppTest {

    @Test
    fun searchFromTheReaderListsTheArticle() {
        BillingManager.getOrCreate(TestStore(listOf(TestStore.purchase("metro.digitalpaper.monthly", "play-paper-61d4"))))
        val server = BackendServer.start(8080)
        try {
            AppRun.remoteFlags("is_android_sollario_enabled" to true)
            val reader = AppRun.openTodaysEdition(AppRun.openTodaysPaper(AppRun.startMain()))
            assertTrue("the reader shows no Search", AppRun.waitForText(reader, "Search"))
            AppRun.tap(AppRun.viewWithText(reader, "Search")!!)

            var next = AppRun.nextStarted()
            // Skips started intents until one targets PSSearchActivity; if none does, next ends
            // null and the !! below fails the case.
            while (next != null && next.component?.className != PSSearchActivity::class.java.name) next = AppRun.nextStarted()
            val search = AppRun.open<PSSearchActivity>(next!!)
            // The failure message lists the visible texts, to show what the search screen held
            // instead.
            assertTrue("Search shows ${AppRun.visibleTexts(search.window.decorView)}",
                AppRun.search(search, "harbour", "Harbour bridge opens to traffic"))

            AppRun.tap(AppRun.viewWithText(search, "Harbour bridge opens to traffic")!!)
            // The very next started intent is taken with no skipping, so the tap must start the
            // reader directly.
            val page = AppRun.nextStarted()
            assertEquals(ContainerPublishedEditionReaderActivity::class.java.name, page?.component?.className)
            // The reader intent carries its ContentOptions under arg_content_options, and their
            // maxAge must be 1.
            assertEquals(1, (page!!.extras!!.get("arg_content_options") as ContentOptions).maxAge)
        } finally {
            server.stop()
        }
    }
}
