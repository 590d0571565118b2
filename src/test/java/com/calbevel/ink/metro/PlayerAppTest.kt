package com.calbevel.ink.metro

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.media3.common.Player
import androidx.media3.session.MediaSessionService
import au.com.obvelix.pubapps.audio.AudioActivity
import au.com.obvelix.pubapps.mediaplayer.service.MediaService
import backend.BackendServer
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.R

/**
 * An episode played from its page: the main screen's mini player shows it, a tap opens the
 * full player, and its pause button pauses the media service's player.
 */
@RunWith(ProvidersFirstTestRunner::class)
class PlayerAppTest {

    @Test
    fun aPlayingEpisodeShowsInTheMiniPlayerAndPausesFromTheFullPlayer() {
        val server = BackendServer.start(8080)
        try {
            System.setProperty("firebase.storage.emulator.host", "127.0.0.1:8080")
            AppRun.remoteFlags("temp_is_podcasts_enabled" to true, "perm_is_podcasts_enabled" to true)
            val main = AppRun.startMain()
            main.findViewById<View>(R.id.navigation_podcasts).performClick()
            assertTrue(ComposeRun.framesUntil { "The City Hour" in ComposeRun.texts(main) })
            ComposeRun.click(main, "The City Hour")
            val audio = AppRun.open<AudioActivity>(AppRun.nextStarted()!!)
            val episode = "Why the night buses stopped, and why they are back"
            assertTrue(ComposeRun.framesUntil { episode in ComposeRun.texts(audio) })
            ComposeRun.click(audio, episode)
            assertTrue(ComposeRun.framesUntil { ComposeRun.texts(audio).any { it.startsWith("Ada talks to drivers") } })

            // Android binds the media service for the app's controller (Robolectric runs no bound service itself).
            val app = RuntimeEnvironment.getApplication()
            val service = Robolectric.buildService(MediaService::class.java).create().get()
            shadowOf(app).setComponentNameAndServiceForBindService(
                ComponentName(app, MediaService::class.java), service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE)))
            ComposeRun.click(audio, audio.getString(R.string.media_play))
            val player = { service.sessions.firstOrNull()?.player }
            // Robolectric's audio device takes an episode at once: the episode repeats so that it still plays while the reader moves.
            repeat(1000) { if (player() == null) shadowOf(Looper.getMainLooper()).runOneTask() }
            player()!!.repeatMode = Player.REPEAT_MODE_ONE
            assertTrue(AppRun.idleUntil { player()?.playWhenReady == true })

            // Back on the main screen (the home tab), the mini player shows the episode.
            audio.finish()
            main.findViewById<View>(R.id.navigation_home).performClick()
            val sheet = main.findViewById<View>(R.id.bottomSheet)
            assertTrue("the mini player shows ${ComposeRun.texts(main)}", ComposeRun.framesUntil { sheet.isShown && episode in ComposeRun.texts(main) })
            assertFalse(main.getString(R.string.now_playing) in ComposeRun.texts(main))

            // A tap on the mini player opens the full player, whose button pauses the episode.
            ComposeRun.click(main, episode)
            val play = main.getString(R.string.media_play)
            assertTrue("the full player shows ${ComposeRun.texts(main)}", ComposeRun.framesUntil {
                ComposeRun.texts(main).let { main.getString(R.string.now_playing) in it && it.count { text -> text == play } == 1 }
            })
            // Robolectric's audio device plays the repeated episode through in moments: now and then the app stops it as
            // ended (the player idles, still meant to play), and between two rounds the button shows play for a moment,
            // when a tap plays on. The reader taps play again on a stopped episode, and pause while it plays, until it pauses.
            assertTrue("the player still plays", ComposeRun.framesUntil {
                if (player()?.isPlaying == true || player()?.playbackState == Player.STATE_IDLE) ComposeRun.click(main, play)
                player()?.playWhenReady == false
            })
        } finally {
            server.stop()
        }
    }
}
