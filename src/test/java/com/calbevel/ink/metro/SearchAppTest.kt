package com.calbevel.ink.metro

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import backend.BackendServer
import com.calbevel.ink.metro.module.search.SearchActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * Search as a reader runs it: the Browse tab's search entry opens SearchActivity, a word the
 * stand-in's articles hold finds their headline, and the query is kept among the recent searches
 * that the next search screen lists; with Remote Config's semantic search flag on, that screen finds
 * the story a question is about through the stand-in's semantic search. The screens are Compose:
 * they are read and tapped through their semantics, as compose ui-test does.
 */
@RunWith(ProvidersFirstTestRunner::class)
class SearchAppTest {

    @Test
    fun browseSearchFindsAHeadlineAndKeepsTheQuery() {
        val server = BackendServer.start(8080)
        try {
            val main = AppRun.startMain()
            AppRun.openBrowse(main)
            val hint = main.getString(R.string.search_field_hint)
            assertTrue("the Browse tab shows no search entry", idleUntil { node(main) { hint in texts(it) } != null })
            node(main) { hint in texts(it) }!!.config[SemanticsActions.OnClick].action!!.invoke()
            val next = AppRun.nextStarted()
            assertEquals(SearchActivity::class.java.name, next?.component?.className)
            // The search screen's progress indicator animates for ever: frames run only as the clock moves.
            ShadowChoreographer.setPaused(true)
            ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
            val search = AppRun.open<SearchActivity>(next!!)

            // The reader types a word that only an article's body holds and presses Go.
            assertTrue(idleUntil { field(search) != null })
            field(search)!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("drivers"))
            field(search)!!.config[SemanticsActions.OnImeAction].action!!.invoke()
            val headline = "Night buses return to six suburban routes"
            assertTrue("the results show no matching headline", idleUntil { node(search) { headline in texts(it) } != null })

            // A rollout turns semantic search on; the next search screen lists the query among the recent searches.
            AppRun.remoteFlags("perm_is_semantic_search_enabled" to true)
            val again = AppRun.open<SearchActivity>(Intent(main, SearchActivity::class.java))
            assertTrue("the query is not kept", idleUntil { node(again) { "drivers" in texts(it) } != null })

            // There a question finds the story it is about though the story holds not all its words
            // ("suburbs" is "suburban" there), as a keyword search would not.
            field(again)!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Which suburbs get their night buses back?"))
            field(again)!!.config[SemanticsActions.OnImeAction].action!!.invoke()
            assertTrue("the semantic results show no matching headline", idleUntil { node(again) { headline in texts(it) } != null })
        } finally {
            server.stop()
        }
    }

    /**
     * Runs the main looper, its clock moving a frame at a time, until [done] holds (at most 20 s);
     * the Compose views measure and lay out what changed each frame, as compose ui-test has them do
     * (they would on drawing, which this test's graphics skip).
     */
    private fun idleUntil(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            composeRoots.forEach { it.measureAndLayoutForTest() }
            Thread.sleep(10)
        }
        return done()
    }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /** The search field. */
    private fun field(activity: Activity): SemanticsNode? =
        node(activity) { it.config.getOrNull(SemanticsProperties.TestTag) == "search_tag" }

    /** The Compose views the app makes, as compose ui-test records them. */
    private val composeRoots = mutableListOf<ViewRootForTest>().also { roots -> ViewRootForTest.onViewCreatedCallback = { roots += it } }

    /** The first node (merged as a reader's tap sees it) of the activity's Compose views that [match] picks. */
    private fun node(activity: Activity, match: (SemanticsNode) -> Boolean): SemanticsNode? =
        composeRoots.filter { it.view.rootView == activity.window.decorView }
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
            .firstOrNull(match)
}
