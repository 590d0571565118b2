package com.calbevel.ink.metro

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import backend.BackendServer
import java.time.Duration
import com.calbevel.ink.metro.module.article.ui.ArticlePagerAdapter
import com.calbevel.ink.metro.module.paywall.ui.PremiumPaywallActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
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
 * when its tile on the home feed is tapped; free stories open, each counted by the meter until
 * none are left.
 */
@RunWith(ProvidersFirstTestRunner::class)
class MeteringAppTest {

    @Test
    fun aSubscriberOnlyStorySendsTheReaderToThePaywall() {
        val server = BackendServer.start(8080)
        try {
            val main = AppRun.startMain()
            val article = AppRun.openHomeArticle(main, "Night buses return to six suburban routes")
            val app = shadowOf(RuntimeEnvironment.getApplication())

            // The pager holds the home feed's stories; turning to the subscriber-only one.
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
            AppRun.tap(AppRun.viewWithText(main, headline) ?: error("the home feed shows ${AppRun.visibleTexts(main.window.decorView)}"))
            assertPaywall(AppRun.nextStarted(), "the tile")
        } finally {
            server.stop()
        }
    }

    @Test
    fun eachFreeStoryReadCountsAgainstTheMeterUntilThePaywall() {
        val server = BackendServer.start(8080)
        try {
            val main = AppRun.startMain()
            val article = AppRun.openHomeArticle(main, "Night buses return to six suburban routes")
            val app = shadowOf(RuntimeEnvironment.getApplication())

            // Each free story the pager turns to is counted: its banner counts the free stories
            // left down by one. With none left, the next free story sends the reader to the paywall
            // (subscriber-only stories go to theirs, as above).
            val pager = article.findViewById<ViewPager>(R.id.articlePager)
            AppRun.idleUntil { pager.adapter != null }
            val adapter = pager.adapter as ArticlePagerAdapter
            val texts = { i: Int -> adapter.getFragment(i)?.view?.let { AppRun.visibleTexts(it) }.orEmpty() }
            var left = 5
            val opened = mutableSetOf<String>()
            for (i in pager.currentItem until adapter.count) {
                // A story the feed holds twice was read already, and stays open.
                if (!opened.add(adapter.getArticleInfos[i].articleId)) continue
                pager.currentItem = i
                AppRun.idleUntil { "Free articles remaining" in texts(i) || app.peekNextStartedActivity() != null }
                val paywall = app.nextStartedActivity
                if (paywall?.getSerializableExtra(PremiumPaywallActivity.EXTRA_REQUESTED_ENTITLEMENT) == Entitlement.METRO_SUBSCRIBER_ONLY) continue
                if (left == 0) return assertPaywall(paywall, "page $i", Entitlement.METRO_ARTICLE)
                assertEquals("page $i", null, paywall)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
                left--
                assertTrue("page $i shows ${texts(i)}", AppRun.idleUntil { "$left" in texts(i) })
            }
            fail("the pager ran out of stories with $left free ones left")
        } finally {
            server.stop()
        }
    }

    private fun assertPaywall(started: android.content.Intent?, where: String, entitlement: Entitlement = Entitlement.METRO_SUBSCRIBER_ONLY) {
        assertEquals(where, PremiumPaywallActivity::class.java.name, started?.component?.className)
        assertEquals(where, entitlement, started!!.getSerializableExtra(PremiumPaywallActivity.EXTRA_REQUESTED_ENTITLEMENT))
    }

    private fun feed(view: View): RecyclerView? =
        view as? RecyclerView ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { feed(g.getChildAt(it)) } }
}
