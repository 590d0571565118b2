package com.calbevel.ink.metro

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import backend.BackendServer
import com.calbevel.ink.metro.module.article.ui.ArticlePagerAdapter
import com.calbevel.ink.metro.module.paywall.ui.PremiumPaywallActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uicomponents.model.Entitlement
import unnamed.R

/**
 * The paywall rules as a reader without a subscription meets them, with the stand-in's meter rules
 * (5 free stories a window) loaded: a story tagged "For subscribers" on the stand-in sends the
 * reader to the paywall for subscriber-only stories, both when the article pager turns to it and
 * when its tile on the home feed is tapped; free stories open.
 */
@RunWith(ProvidersFirstTestRunner::class)
class MeteringAppTest {

    @Test
    fun aSubscriberOnlyStorySendsTheReaderToThePaywall() {
        val server = BackendServer.start(8080)
        try {
            val main = AppRun.startMain()
            val app = shadowOf(RuntimeEnvironment.getApplication())
            assertTrue(AppRun.waitForText(main, "Night buses return to six suburban routes"))
            while (app.nextStartedActivity != null) continue
            tap(AppRun.viewWithText(main, "Night buses return to six suburban routes")!!)

            // The pager holds the home feed's stories; turning to the subscriber-only one.
            val article = AppRun.open<Activity>(AppRun.nextStarted()!!)
            val pager = article.findViewById<ViewPager>(R.id.articlePager)
            AppRun.idleUntil { pager.adapter != null }
            val adapter = pager.adapter as ArticlePagerAdapter
            val headline = "Inside the plan to turn the old rail yards into 3,000 homes"
            val texts = { i: Int -> adapter.getFragment(i)?.view?.let { AppRun.visibleTexts(it) }.orEmpty() }
            val page = (0 until adapter.count).first { i ->
                pager.currentItem = i
                AppRun.idleUntil { texts(i).size > 1 }
                headline in texts(i) || false.also { assertEquals("the free story ${texts(i)} opened", null, app.peekNextStartedActivity()) }
            }
            assertPaywall(AppRun.nextStarted(), "page $page")

            // The same story's tile in the News section of the home feed, below the top stories.
            AppRun.idleUntil { AppRun.viewWithText(main, headline) != null || false.also { feed(main.window.decorView)?.scrollBy(0, 300) } }
            tap(AppRun.viewWithText(main, headline) ?: error("the home feed shows ${AppRun.visibleTexts(main.window.decorView)}"))
            assertPaywall(AppRun.nextStarted(), "the tile")
        } finally {
            server.stop()
        }
    }

    private fun assertPaywall(started: android.content.Intent?, where: String) {
        assertEquals(where, PremiumPaywallActivity::class.java.name, started?.component?.className)
        assertEquals(where, Entitlement.METRO_SUBSCRIBER_ONLY, started!!.getSerializableExtra(PremiumPaywallActivity.EXTRA_REQUESTED_ENTITLEMENT))
    }

    private fun tap(view: View) {
        var tile = view
        while (!tile.hasOnClickListeners()) tile = tile.parent as View
        tile.performClick()
    }

    private fun feed(view: View): RecyclerView? =
        view as? RecyclerView ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { feed(g.getChildAt(it)) } }
}
