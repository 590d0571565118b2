package com.calbevel.ink.metro

import android.content.ComponentName
import android.content.Intent
import android.view.View
import androidx.media3.session.MediaSessionService
import au.com.obvelix.pubapps.audio.AudioActivity
import au.com.obvelix.pubapps.mediaplayer.service.MediaService
import backend.BackendServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.R

/**
 * An episode's play button tapped twice in a row, the second tap before the app's controller has
 * connected to the media service: the episode still plays. (A class of its own, as EpisodeAppTest's
 * start of the media service can run once in a JVM: media sessions are process-wide.)
 */
@RunWith(ProvidersFirstTestRunner::class)
class EpisodeDoubleTapAppTest {

    @Test
    fun aDoubleTapOnPlayStillPlaysTheEpisode() {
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
            repeat(2) { ComposeRun.click(audio, audio.getString(R.string.media_play)) }
            val player = { service.sessions.firstOrNull()?.player }
            val audioUrl = "/audio/8d2f6a34-1c5e-4b7a-9e21-5a3c0f7d3301.wav"
            val uri = { player()?.currentMediaItem?.localConfiguration?.uri.toString() }
            AppRun.idleUntil { audioUrl in uri() }
            assertTrue("the media service plays ${uri()}", audioUrl in uri() && player()!!.playWhenReady)
        } finally {
            server.stop()
        }
    }
}
