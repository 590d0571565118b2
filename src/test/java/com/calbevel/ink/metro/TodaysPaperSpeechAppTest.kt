package com.calbevel.ink.metro

import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import backend.BackendServer
import com.sollario.reader_sdk.component.text_to_speech.PSTextToSpeechView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import unnamed.BillingManager

/**
 * A subscriber opens today's edition and taps Listen in the reader's header bar: the text-to-speech
 * panel shows the first page's article (stubs/backend/data/editions.json) by paragraphs and the
 * speech engine is handed its headline to read.
 */
@RunWith(ProvidersFirstTestRunner::class)
class TodaysPaperSpeechAppTest {

    @Test
    fun listenReadsThePagesArticle() {
        BillingManager.getOrCreate(TestStore(listOf(TestStore.purchase("metro.digitalpaper.monthly", "play-paper-61d4"))))
        val server = BackendServer.start(8080)
        try {
            AppRun.remoteFlags("is_android_sollario_enabled" to true)
            val reader = AppRun.openTodaysEdition(AppRun.openTodaysPaper(AppRun.startMain()))
            assertTrue("the reader shows no page", AppRun.idleUntil { reader.reader?.currentPage != null })
            assertTrue("the reader shows no header bar", AppRun.waitForText(reader, "Listen"))
            // the device's speech engine answers the reader's player that it is ready, as Android's engine service would
            val engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
            engine.onInitListener.onInit(TextToSpeech.SUCCESS)

            AppRun.tap(AppRun.viewWithText(reader, "Listen")!!)
            assertTrue("the reader shows ${AppRun.visibleTexts(reader.window.decorView)}", AppRun.waitForText(reader, "Paragraph 1/4"))
            assertEquals("Harbour bridge opens to traffic", engine.lastSynthesizeToFileText)

            // the headline's audio (a second long) plays; the reader drags the bar to the third paragraph meanwhile
            engine.utteranceProgressListener.onDone(engine.lastSynthesizeToFile.absolutePath)
            shadowOf(Looper.getMainLooper()).idle()
            var panel: View = AppRun.viewWithText(reader, "Paragraph 1/4")!!
            while (panel !is PSTextToSpeechView) panel = panel.parent as View
            panel.seekBar.progress = 2
            shadowOf(panel.seekBar).onSeekBarChangeListener.onStopTrackingTouch(panel.seekBar)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            assertEquals("Commuters crossed in half the time the ferry takes.", engine.lastSynthesizeToFileText)
            assertTrue("the reader shows ${AppRun.visibleTexts(reader.window.decorView)}", AppRun.waitForText(reader, "Paragraph 3/4"))
        } finally {
            server.stop()
        }
    }
}
