package com.calbevel.ink.metro

import android.app.Activity
import android.view.View
import androidx.viewpager.widget.ViewPager
import backend.BackendServer
import com.calbevel.ink.metro.module.article.ui.ArticlePagerActivity
import com.calbevel.ink.metro.module.article.ui.ArticlePagerAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.R

/**
 * Reading a story: the reader taps a headline's tile on the home feed; the article screen opens
 * on that story and shows its headline and body, fetched from the stand-in.
 */
@RunWith(ProvidersFirstTestRunner::class)
class ArticleAppTest {

    @Test
    fun tappingAHomeFeedTileOpensTheArticle() {
        val server = BackendServer.start(8080)
        try {
            val main = AppRun.startMain()
            val headline = "Night buses return to six suburban routes"
            assertTrue("the home feed shows no headline", AppRun.waitForText(main, headline))
            // The main screen's own start (the notification permission request) is not the tap's.
            val app = shadowOf(RuntimeEnvironment.getApplication())
            while (app.nextStartedActivity != null) continue
            var tile: View = AppRun.viewWithText(main, headline)!!
            while (!tile.hasOnClickListeners()) tile = tile.parent as View
            tile.performClick()

            val next = AppRun.nextStarted()
            assertEquals(ArticlePagerActivity::class.java.name, next?.component?.className)
            val article = AppRun.open<Activity>(next!!)
            // The page the pager shows (its neighbours are laid out beside it).
            val pager = article.findViewById<ViewPager>(R.id.articlePager)
            val page = { (pager.adapter as? ArticlePagerAdapter)?.getFragment(pager.currentItem)?.view?.let { AppRun.visibleTexts(it) }.orEmpty() }
            val body = "The services were cut three years ago when driver numbers fell. The authority says it has since hired 140 drivers."
            assertTrue("the article screen shows ${page()}", AppRun.idleUntil { headline in page() && body in page() })
        } finally {
            server.stop()
        }
    }
}
