/*
 * Drives the app's Browse tab against a local back end that each test starts on port 8080 and
 * stops in its finally block. openBrowse starts the main screen, switches to Browse and waits
 * until the list tagged "sections" shows a given name. The tests then read that list's visible
 * texts, or find a row with findText and tap it, checking which activity starts next and what it
 * shows.
 */
package com.calbevel.ink.metro

import android.view.View
import android.view.ViewGroup
import backend.BackendServer
import com.calbevel.ink.metro.module.main.sections.ui.SectionsActivity
import com.calbevel.ink.metro.module.main.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.R

/**
 * The Browse tab: the sections of the stand-in's config menu, and a section's page opened from
 * them with the section's headlines from the stand-in.
 */
@RunWith(ProvidersFirstTestRunner::class)
class BrowseAppTest {

    /** The main screen on its Browse tab, once the section list shows [section]. */
    private fun openBrowse(section: String): MainActivity {
        val main = AppRun.startMain()
        AppRun.openBrowse(main)
        // The list fills asynchronously; while it is not yet found, the null result compares
        // unequal to true, so waiting goes on.
        AppRun.idleUntil { sectionList(main)?.let { section in AppRun.visibleTexts(it) } == true }
        return main
    }

    /**
     * Searches the whole window, returning null when no view carries the tag.
     */
    private fun sectionList(main: MainActivity): View? = main.window.decorView.findViewWithTag("sections")

    @Test
    fun browseListsTheMenuSections() {
        val server = BackendServer.start(8080)
        try {
            val main = openBrowse("News")
            val texts = sectionList(main)?.let { AppRun.visibleTexts(it) }.orEmpty()
            assertTrue("the Browse list shows $texts", texts.containsAll(listOf("News", "Sport", "Business")))
        } finally {
            // Runs even when an assertion fails, so the port is released before the next test
            // starts a server on it.
            server.stop()
        }
    }

    @Test
    fun sectionOpensWithItsHeadlines() {
        val server = BackendServer.start(8080)
        try {
            val main = openBrowse("Sport")
            val sport = sectionList(main)?.let { findText(it, "Sport") }
            assertNotNull("the Browse list shows no Sport", sport)
            // Under Robolectric the click only records the start intent, which the next lines take
            // and open themselves.
            sport!!.performClick()
            val next = AppRun.nextStarted()
            assertEquals(SectionsActivity::class.java.name, next?.component?.className)
            val page = AppRun.open<SectionsActivity>(next!!)
            val headline = "Harbour City win derby with late header"
            val shown = AppRun.waitForText(page, headline)
            assertTrue("the Sport page shows ${AppRun.visibleTexts(page.window.decorView)}", shown)
        } finally {
            server.stop()
        }
    }

    /** The row of the list that shows [text], to tap. */
    private fun findText(list: View, text: String): View? {
        // Only direct children are checked, so the whole row is returned rather than its inner
        // text view; a list that is not a ViewGroup yields null.
        val group = list as? ViewGroup ?: return null
        return (0 until group.childCount).map { group.getChildAt(it) }
            .firstOrNull { text in AppRun.visibleTexts(it) }
    }
}
