package com.calbevel.ink.metro

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import au.com.obvelix.pubapps.audio.AudioActivity
import backend.BackendServer
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import unnamed.R

/**
 * The Podcasts tab, shown when Firebase Remote Config turns podcasts on (temp_is_podcasts_enabled
 * for the tab, perm_is_podcasts_enabled for its content; both off in the app's defaults): it
 * lists the stand-in's podcast program, which opens on its episodes.
 */
@RunWith(ProvidersFirstTestRunner::class)
class PodcastsAppTest {

    /** The semantics nodes of the Compose screens under [view], laid out first as each frame would. */
    private fun composeNodes(view: View): List<SemanticsNode> {
        if (!view.isShown) return emptyList()
        if (view is ViewRootForTest) {
            view.measureAndLayoutForTest()
            fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
            return all(view.semanticsOwner.unmergedRootSemanticsNode)
        }
        if (view !is ViewGroup) return emptyList()
        return (0 until view.childCount).flatMap { composeNodes(view.getChildAt(it)) }
    }

    private fun texts(activity: Activity): List<String> =
        composeNodes(activity.window.decorView).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }

    /** Runs the main looper, frame by frame, until [done] holds, for at most 20 s. */
    private fun framesUntil(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(10)
        }
        return done()
    }

    @Test
    fun podcastsTabListsTheProgramThatOpensOnItsEpisodes() {
        val server = BackendServer.start(8080)
        try {
            // The app's Firebase Storage bucket (the podcasts sections) is served by the stand-in.
            System.setProperty("firebase.storage.emulator.host", "127.0.0.1:8080")
            // Podcasts are switched on remotely.
            val enabled = FirebaseRemoteConfig.getInstance()
                .setDefaultsAsync(mapOf<String, Any>("temp_is_podcasts_enabled" to true, "perm_is_podcasts_enabled" to true))
            AppRun.idleUntil { enabled.isComplete }
            val main = AppRun.startMain()
            val tab = main.findViewById<View>(R.id.navigation_podcasts)
            assertTrue("the Podcasts tab is hidden", tab.isShown)
            tab.performClick()
            val program = "The City Hour"
            assertTrue("the Podcasts tab shows ${texts(main)}", framesUntil { program in texts(main) })

            // The reader opens the program.
            composeNodes(main.window.decorView).first { node ->
                node.config.getOrNull(SemanticsActions.OnClick) != null &&
                    node.children.any { program in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
            }.config[SemanticsActions.OnClick].action!!.invoke()
            val next = AppRun.nextStarted()
            assertEquals(AudioActivity::class.java.name, next?.component?.className)
            val audio = AppRun.open<AudioActivity>(next!!)
            val episode = "Why the night buses stopped, and why they are back"
            assertTrue("the program shows ${texts(audio)}", framesUntil { episode in texts(audio) })
            assertTrue("the program's bar shows ${AppRun.visibleTexts(audio.window.decorView)}", program in AppRun.visibleTexts(audio.window.decorView))
        } finally {
            server.stop()
        }
    }
}
