package com.calbevel.ink.metro

import android.widget.SeekBar
import backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.BillingManager
import unnamed.SdkHolder

/**
 * A subscriber opens today's edition, taps Text size in the reader's header bar and moves the text
 * size adjuster's bar one step up: the reader's text size becomes large.
 */
@RunWith(ProvidersFirstTestRunner::class)
class TodaysPaperTextSizeAppTest {

    @Test
    fun textSizeAdjusterSetsTheReadersTextSize() {
        BillingManager.getOrCreate(TestStore(listOf(TestStore.purchase("metro.digitalpaper.monthly", "play-paper-61d4"))))
        val server = BackendServer.start(8080)
        try {
            AppRun.remoteFlags("is_android_sollario_enabled" to true)
            val reader = AppRun.openTodaysEdition(AppRun.openTodaysPaper(AppRun.startMain()))
            assertTrue("the reader shows no header bar", AppRun.waitForText(reader, "Text size"))
            AppRun.tap(AppRun.viewWithText(reader, "Text size")!!)
            val bar = reader.findViewById<SeekBar>(R.id.fontadjuster_seekBar)
            assertTrue("no text size adjuster shown", AppRun.idleUntil { bar.isShown })
            assertEquals(1, bar.progress)

            bar.progress = 2
            assertTrue(AppRun.idleUntil { SdkHolder.sdkManager!!.currentTextSize == 1.5f })
        } finally {
            server.stop()
        }
    }
}
