package com.calbevel.ink.metro

import android.content.ComponentName
import android.content.Intent
import android.view.View
import androidx.media3.session.MediaSessionService
import au.com.obvelix.pubapps.audio.AudioActivity
import au.com.obvelix.pubapps.mediaplayer.service.MediaService
import backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.R

/**
 * An episode of the stand-in's podcast program, chosen from the program's episodes: its page shows
 * its description, and its play button hands the episode's audio to the app's media service.
 */
@RunWith(ProvidersFirstTestRunner::class)
class EpisodeAppTest {

    @Test
    fun anEpisodeOpensFromItsProgramAndPlaysInTheMediaService() {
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
            assertTrue("the program shows ${ComposeRun.texts(audio)}", ComposeRun.framesUntil { episode in ComposeRun.texts(audio) })

            // The reader opens the episode: its page, with its description, in place of the program's episodes.
            ComposeRun.click(audio, episode)
            assertTrue("the episode shows ${ComposeRun.texts(audio)}", ComposeRun.framesUntil {
                ComposeRun.texts(audio).let { shown -> shown.any { it.startsWith("Ada talks to drivers") } && "The library vote" !in shown }
            })

            // Android binds the media service for the app's controller (Robolectric runs no bound service itself).
            val app = RuntimeEnvironment.getApplication()
            val service = Robolectric.buildService(MediaService::class.java).create().get()
            shadowOf(app).setComponentNameAndServiceForBindService(
                ComponentName(app, MediaService::class.java), service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE)))
            ComposeRun.click(audio, audio.getString(R.string.media_play))
            // The app's controller hands the episode, its stand-in audio and its title, to the service's player.
            val player = { service.sessions.firstOrNull()?.player }
            val audioUrl = "/audio/8d2f6a34-1c5e-4b7a-9e21-5a3c0f7d3301.wav"
            val uri = { player()?.currentMediaItem?.localConfiguration?.uri.toString() }
            AppRun.idleUntil { audioUrl in uri() }
            assertTrue("the media service plays ${uri()}", audioUrl in uri() && player()!!.playWhenReady)
            assertEquals(episode, player()!!.mediaMetadata.title.toString())
        } finally {
            server.stop()
        }
    }
}
