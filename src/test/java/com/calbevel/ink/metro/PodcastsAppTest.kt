package com.calbevel.ink.metro

import android.view.View
import au.com.obvelix.pubapps.audio.AudioActivity
import backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.R

/**
 * The Podcasts tab, shown when Firebase Remote Config turns podcasts on (temp_is_podcasts_enabled
 * for the tab, perm_is_podcasts_enabled for its content; both off in the app's defaults): it
 * lists the stand-in's podcast program, which opens on its episodes.
 */
@RunWith(ProvidersFirstTestRunner::class)
class PodcastsAppTest {

    @Test
    fun podcastsTabListsTheProgramThatOpensOnItsEpisodes() {
        val server = BackendServer.start(8080)
        try {
            // The app's Firebase Storage bucket (the podcasts sections) is served by the stand-in.
            System.setProperty("firebase.storage.emulator.host", "127.0.0.1:8080")
            // Podcasts are switched on remotely.
            AppRun.remoteFlags("temp_is_podcasts_enabled" to true, "perm_is_podcasts_enabled" to true)
            val main = AppRun.startMain()
            val tab = main.findViewById<View>(R.id.navigation_podcasts)
            assertTrue("the Podcasts tab is hidden", tab.isShown)
            tab.performClick()
            val program = "The City Hour"
            assertTrue("the Podcasts tab shows ${ComposeRun.texts(main)}", ComposeRun.framesUntil { program in ComposeRun.texts(main) })

            // The reader opens the program.
            ComposeRun.click(main, program)
            val next = AppRun.nextStarted()
            assertEquals(AudioActivity::class.java.name, next?.component?.className)
            val audio = AppRun.open<AudioActivity>(next!!)
            val episode = "Why the night buses stopped, and why they are back"
            assertTrue("the program shows ${ComposeRun.texts(audio)}", ComposeRun.framesUntil { episode in ComposeRun.texts(audio) })
            assertTrue("the program's bar shows ${AppRun.visibleTexts(audio.window.decorView)}", program in AppRun.visibleTexts(audio.window.decorView))
        } finally {
            server.stop()
        }
    }
}
