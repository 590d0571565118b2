package com.calbevel.ink.metro

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import backend.BackendServer
import com.calbevel.ink.metro.puzzles.crosswords.ui.CrosswordActivity
import com.calbevel.ink.metro.puzzles.crosswords.ui.CrosswordFragment
import com.calbevel.ink.metro.puzzles.index.ui.IndexActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import unnamed.BillingManager
import unnamed.R

/**
 * The day's puzzles for a subscriber: the store reports the reader's Digital plan as owned, the
 * app learns the plan's entitlements from the stand-in, the Browse tab's puzzles tile opens the
 * index with today's crossword and sudokus from the stand-in, and tapping the crossword opens it
 * with its clues.
 */
@RunWith(ProvidersFirstTestRunner::class)
class PuzzlesAppTest {

    @Test
    fun subscriberOpensTodaysPuzzlesAndACrossword() {
        // The app's billing (none made yet) talks to a store where the reader owns the Digital plan.
        assertNull(BillingManager.getInstance())
        BillingManager.getOrCreate(TestStore(listOf(TestStore.purchase("metro.digital.monthly", "play-digital-3a90"))))
        val server = BackendServer.start(8080)
        try {
            val main = AppRun.startMain()
            AppRun.openBrowse(main)
            // The profile header turns to a subscriber's once the app has learned of the plan.
            assertTrue(AppRun.waitForText(main, main.getString(R.string.user_profile_login_link_content)))
            (AppRun.viewWithText(main, main.getString(R.string.daily_crosswords_sudoku))!!.parent as View).performClick()

            val next = AppRun.nextStarted()
            assertEquals(IndexActivity::class.java.name, next?.component?.className)
            val index = AppRun.open<IndexActivity>(next!!)
            // Today's crossword (its type) and sudokus (their levels) of the stand-in (stubs/backend/data/puzzles.json).
            val shown = listOf("Quick", "GENTLE", "EXPERT")
            assertTrue("the index shows ${AppRun.visibleTexts(index.window.decorView)}",
                AppRun.idleUntil { AppRun.visibleTexts(index.window.decorView).containsAll(shown) })
            AppRun.tap(AppRun.viewWithText(index, "Quick")!!)

            val next2 = AppRun.nextStarted()
            assertEquals(CrosswordActivity::class.java.name, next2?.component?.className)
            val crossword = AppRun.open<Activity>(next2!!)
            // A clue of today's crossword, whichever of the stand-in's two it is, beside its grid.
            assertTrue("the crossword shows ${AppRun.visibleTexts(crossword.window.decorView)}",
                AppRun.idleUntil { AppRun.visibleTexts(crossword.window.decorView).any { "Concerning (5)" in it || "Cheerful (5)" in it } })
            assertTrue("the grid is ${crossword.findViewById<View>(R.id.crosswordGridView).height} high", crossword.findViewById<View>(R.id.crosswordGridView).height > 0)
        } finally {
            server.stop()
        }
    }

    /**
     * The crossword screen in the background is killed with the app and restored from its saved
     * state: its grid panel holds one grid, not the restored one and a new one on top.
     */
    @Test
    fun crosswordRestoredAfterTheAppWasKilledShowsOneGrid() {
        BillingManager.getOrCreate(TestStore(listOf(TestStore.purchase("metro.digital.monthly", "play-digital-3a90"))))
        val server = BackendServer.start(8080)
        try {
            val main = AppRun.startMain()
            AppRun.openBrowse(main)
            assertTrue(AppRun.waitForText(main, main.getString(R.string.user_profile_login_link_content)))
            (AppRun.viewWithText(main, main.getString(R.string.daily_crosswords_sudoku))!!.parent as View).performClick()
            val index = AppRun.open<IndexActivity>(AppRun.nextStarted()!!)
            assertTrue(AppRun.idleUntil { "Quick" in AppRun.visibleTexts(index.window.decorView) })
            AppRun.tap(AppRun.viewWithText(index, "Quick")!!)
            val intent = AppRun.nextStarted()!!
            val first = Robolectric.buildActivity(CrosswordActivity::class.java, intent).setup()
            assertTrue(AppRun.idleUntil { first.get().findViewById<View>(R.id.crosswordGridView) != null })

            val state = Bundle()
            first.pause().saveInstanceState(state).stop()
            val restored = Robolectric.buildActivity(CrosswordActivity::class.java, intent).setup(state).get()
            val crossword = restored.supportFragmentManager.fragments.filterIsInstance<CrosswordFragment>().first()
            assertTrue(AppRun.idleUntil { crossword.view?.findViewById<View>(R.id.crosswordGridView) != null })
            assertEquals(1, crossword.requireView().findViewById<ViewGroup>(R.id.fragmentContainerGrid).childCount)
        } finally {
            server.stop()
            // The other case starts with no billing made.
            BillingManager.setInstance(null)
        }
    }
}
