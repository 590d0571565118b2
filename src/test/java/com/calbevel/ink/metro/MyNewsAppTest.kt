package com.calbevel.ink.metro

import android.view.View
import backend.BackendServer
import com.calbevel.ink.metro.R
import com.calbevel.ink.metro.module.mynews.ui.MyNewsSelectorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/**
 * The My news tab: a reader with no sections chosen opens the selector from it, ticks Sport and
 * leaves; the tab then shows the Sport stories of the stand-in's home feed, and no others.
 */
@RunWith(ProvidersFirstTestRunner::class)
class MyNewsAppTest {

    @Test
    fun myNewsShowsTheSectionsChosenInTheSelector() {
        val server = BackendServer.start(8080)
        try {
            val main = AppRun.startMain()
            main.findViewById<View>(R.id.navigation_my_news).performClick()
            // Nothing chosen yet: the tab offers the selector.
            val button = { main.findViewById<View>(R.id.emptyState)?.findViewById<View>(R.id.selectorButton) }
            assertTrue("the My news tab shows no selector button", AppRun.idleUntil { button()?.isShown == true })
            button()!!.performClick()
            val next = AppRun.nextStarted()
            assertEquals(MyNewsSelectorActivity::class.java.name, next?.component?.className)
            val selector = Robolectric.buildActivity(MyNewsSelectorActivity::class.java, next).setup()
            assertTrue(AppRun.waitForText(selector.get(), "Sport"))
            val row = AppRun.viewWithText(selector.get(), "Sport")!!.parent as View
            row.findViewById<View>(R.id.myNewsSelectorCheckBox).performClick()
            // The reader leaves the selector, which saves the choice.
            selector.pause().stop()

            val feed = { main.window.decorView.findViewWithTag<View>("mynews")?.let { AppRun.visibleTexts(it) }.orEmpty() }
            val sport = "Harbour City win derby with late header"
            assertTrue("My news shows ${feed()}", AppRun.idleUntil { sport in feed() })
            assertFalse("My news shows ${feed()}", "Night buses return to six suburban routes" in feed())
        } finally {
            server.stop()
        }
    }
}
