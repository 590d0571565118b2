/*
 * Opens today's edition, taps Share, and inspects the chooser intent the app starts rather than
 * any sheet on screen.
 */
package com.calbevel.ink.metro

import android.content.Intent
import backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.BillingManager

/**
 * A subscriber opens today's edition and taps Share in the reader's header bar (the reader config's
 * header, stubs/backend/data/editions.json); the system's share sheet opens on the page being read,
 * its title and link.
 */
@RunWith(ProvidersFirstTestRunner::class)
class TodaysPaperShareAppTest {

    @Test
    fun shareOpensTheShareSheetOnThePage() {
        BillingManager.getOrCreate(TestStore(listOf(TestStore.purchase("metro.digitalpaper.monthly", "play-paper-61d4"))))
        val server = BackendServer.start(8080)
        try {
            AppRun.remoteFlags("is_android_sollario_enabled" to true)
            val reader = AppRun.openTodaysEdition(AppRun.openTodaysPaper(AppRun.startMain()))
            assertTrue("the reader shows no header bar", AppRun.waitForText(reader, "Share"))
            AppRun.tap(AppRun.viewWithText(reader, "Share")!!)

            var chooser = AppRun.nextStarted()
            // Started intents before the chooser are skipped; a null chooser makes the assertions
            // below fail on null values.
            while (chooser != null && chooser.action != Intent.ACTION_CHOOSER) chooser = AppRun.nextStarted()
            // The chooser wraps the actual send intent in EXTRA_INTENT.
            val sent = chooser?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
            assertEquals(Intent.ACTION_SEND, sent?.action)
            assertEquals("City News, City News - Page 1", sent?.getStringExtra(Intent.EXTRA_SUBJECT))
            // The text must begin with the subject line, a newline and the share link prefix, and
            // must contain no triple brace left over from a template.
            assertTrue("shared ${sent?.getStringExtra(Intent.EXTRA_TEXT)}",
                sent?.getStringExtra(Intent.EXTRA_TEXT).orEmpty().let { it.startsWith("City News, City News - Page 1\nhttps://reader.example/share/") && "{{{" !in it })
        } finally {
            // Stopped even when an assertion fails, so the next case can start a server on the
            // same port.
            server.stop()
        }
    }
}
