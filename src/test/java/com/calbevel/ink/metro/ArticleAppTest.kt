package com.calbevel.ink.metro

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import backend.BackendServer
import com.calbevel.ink.metro.module.article.ui.ArticlePagerAdapter
import com.calbevel.ink.metro.module.article.ui.StandardArticleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.R

/**
 * Reading a story: the reader taps a headline's tile on the home feed; the article screen opens
 * on that story and shows its headline and body, fetched from the stand-in; a link in the body
 * opens the story it names.
 */
@RunWith(ProvidersFirstTestRunner::class)
class ArticleAppTest {

    @Test
    fun tappingAHomeFeedTileOpensTheArticle() {
        val server = BackendServer.start(8080)
        try {
            val main = AppRun.startMain()
            val headline = "Night buses return to six suburban routes"
            val article = AppRun.openHomeArticle(main, headline)
            // The page the pager shows (its neighbours are laid out beside it).
            val pager = article.findViewById<ViewPager>(R.id.articlePager)
            val page = { (pager.adapter as? ArticlePagerAdapter)?.getFragment(pager.currentItem)?.view?.let { AppRun.visibleTexts(it) }.orEmpty() }
            val body = "The services were cut three years ago when driver numbers fell. The authority says it has since hired 140 drivers."
            assertTrue("the article screen shows ${page()}", AppRun.idleUntil { headline in page() && body in page() })

            // A link in the body names another story: the tap opens that story on its own screen.
            val paragraph = AppRun.viewWithText(article, "The Route 27 stop at Millbrook will also serve the homes planned for the old rail yards.") as TextView
            (paragraph.text as Spanned).getSpans(0, paragraph.text.length, ClickableSpan::class.java).single().onClick(paragraph)
            val next = AppRun.nextStarted()
            assertEquals(StandardArticleActivity::class.java.name, next?.component?.className)
            assertTrue(AppRun.waitForText(AppRun.open(next!!), "Inside the plan to turn the old rail yards into 3,000 homes"))
        } finally {
            server.stop()
        }
    }
}
