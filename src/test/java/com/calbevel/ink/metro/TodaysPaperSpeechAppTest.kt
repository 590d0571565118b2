package com.calbevel.ink.metro

import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import backend.BackendServer
import com.sollario.psreadersdkcontainer.activity.ContainerPublishedEditionReaderActivity
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.text_to_speech.PSTextToSpeechView
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.util.DataSource
import unnamed.BillingManager

/**
 * A subscriber opens today's edition and taps Listen in the reader's header bar: the text-to-speech
 * panel shows the first page's article (stubs/backend/data/editions.json) by paragraphs and the
 * speech engine is handed its headline to read.
 */
@RunWith(ProvidersFirstTestRunner::class)
class TodaysPaperSpeechAppTest {

    /** The reader manager outlives a case: its speech player and the audio it cached go with the case. */
    @After
    fun releaseTheSpeechPlayer() {
        val manager = ReaderManagerHolder.getReaderManager() ?: return
        File(manager.getTtsPlayer(null).cacheDir).deleteRecursively()
        manager.releaseTtsPlayer()
    }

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

    /**
     * The reader pauses while the second paragraph is still being synthesized, which stops the engine, and plays
     * again: the player plays the second paragraph's file, not the headline's again (TTSPlayer.playItem).
     */
    @Test
    fun playAfterAPauseBetweenParagraphsPlaysTheNextParagraph() {
        BillingManager.getOrCreate(TestStore(listOf(TestStore.purchase("metro.digitalpaper.monthly", "play-paper-61d4"))))
        val server = BackendServer.start(8080)
        try {
            val (_, engine, panel) = listenUntilTheSecondParagraph()
            val second = engine.lastSynthesizeToFile
            // paused before the engine is done with it: the engine stops and reports no end of the file
            AppRun.tap(panel.pauseButton)
            AppRun.tap(panel.playButton)
            shadowOf(Looper.getMainLooper()).idle()
            val player = ReaderManagerHolder.getReaderManager().getTtsPlayer(null)
            assertEquals("the player plays another file than the second paragraph's",
                DataSource.toDataSource(second.absolutePath), shadowOf(player.mediaPlayer).dataSource)
        } finally {
            server.stop()
        }
    }

    /**
     * The reader pauses while the second paragraph is still being synthesized and drags the bar to the last
     * paragraph: the reader stays paused there, and no paragraph is handed to the engine (TTSPlayer.pauseItem).
     */
    @Test
    fun aPauseBetweenParagraphsHoldsWhenTheBarIsDragged() {
        BillingManager.getOrCreate(TestStore(listOf(TestStore.purchase("metro.digitalpaper.monthly", "play-paper-61d4"))))
        val server = BackendServer.start(8080)
        try {
            val (reader, engine, panel) = listenUntilTheSecondParagraph()
            // paused before the engine is done with it, then the bar dragged to the last paragraph
            AppRun.tap(panel.pauseButton)
            panel.seekBar.progress = 3
            shadowOf(panel.seekBar).onSeekBarChangeListener.onStopTrackingTouch(panel.seekBar)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            assertTrue("the reader shows ${AppRun.visibleTexts(reader.window.decorView)}", AppRun.waitForText(reader, "Paragraph 4/4"))
            assertEquals("The new harbour bridge opened to traffic on Monday morning.", engine.lastSynthesizeToFileText)
            assertTrue("the reader shows no play button", panel.playButton.isShown)
        } finally {
            server.stop()
        }
    }

    /** Today's edition opened and its article listened to, until the headline's audio (a second long) has played to its end and the second paragraph is handed to the engine. */
    private fun listenUntilTheSecondParagraph(): Triple<ContainerPublishedEditionReaderActivity, ShadowTextToSpeech, PSTextToSpeechView> {
        AppRun.remoteFlags("is_android_sollario_enabled" to true)
        val reader = AppRun.openTodaysEdition(AppRun.openTodaysPaper(AppRun.startMain()))
        assertTrue("the reader shows no page", AppRun.idleUntil { reader.reader?.currentPage != null })
        assertTrue("the reader shows no header bar", AppRun.waitForText(reader, "Listen"))
        val engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        engine.onInitListener.onInit(TextToSpeech.SUCCESS)
        AppRun.tap(AppRun.viewWithText(reader, "Listen")!!)
        assertTrue("the reader shows ${AppRun.visibleTexts(reader.window.decorView)}", AppRun.waitForText(reader, "Paragraph 1/4"))
        var view: View = AppRun.viewWithText(reader, "Paragraph 1/4")!!
        while (view !is PSTextToSpeechView) view = view.parent as View

        // the headline's audio (a second long) plays to its end, and the second paragraph is handed to the engine
        engine.utteranceProgressListener.onDone(engine.lastSynthesizeToFile.absolutePath)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertTrue("the reader shows ${AppRun.visibleTexts(reader.window.decorView)}", AppRun.waitForText(reader, "Paragraph 2/4"))
        return Triple(reader, engine, view)
    }
}
