package com.calbevel.ink.metro

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import backend.BackendServer
import com.calbevel.ink.metro.module.article.ui.StandardArticleActivity
import com.calbevel.ink.metro.module.deeplink.ui.DeepLinkActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/**
 * A shared article link followed while the app is closed: Android hands the ACTION_VIEW intent to
 * DeepLinkActivity (its intent filter names the site's host), which resolves the article id from
 * the address and routes it to the article screen, which shows the stand-in's story. A story tapped
 * on the home-screen widget comes with the article id in extras instead and skips the resolver.
 * A site link that names no story opens in a custom tab of the device's browser.
 */
@RunWith(ProvidersFirstTestRunner::class)
class DeepLinkAppTest {

    @Test
    fun anArticleLinkOpensTheArticleFromAColdStart() {
        val server = BackendServer.start(8080)
        try {
            AppRun.online()
            val app = RuntimeEnvironment.getApplication()
            val host = app.getString(R.string.deep_link_host)
            val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://$host/news/night-buses-return-to-six-suburban-routes-pa1001.html"))
                .addCategory(Intent.CATEGORY_BROWSABLE)
            val handler = app.packageManager.resolveActivity(link, 0)?.activityInfo
            assertEquals(DeepLinkActivity::class.java.name, handler?.name)
            AppRun.open<Activity>(link.setClassName(app, handler!!.name))

            val next = AppRun.nextStarted()
            assertEquals(StandardArticleActivity::class.java.name, next?.component?.className)
            val article = AppRun.open<Activity>(next!!)
            val headline = "Night buses return to six suburban routes"
            assertTrue("the article screen shows ${AppRun.visibleTexts(article.window.decorView)}", AppRun.waitForText(article, headline))
        } finally {
            server.stop()
        }
    }

    @Test
    fun aWidgetStoryTapOpensItsArticle() {
        val server = BackendServer.start(8080)
        try {
            AppRun.online()
            val app = RuntimeEnvironment.getApplication()
            // The intent the widget's story row starts (MetroAppWidget).
            AppRun.open<Activity>(Intent(app, DeepLinkActivity::class.java)
                .putExtra("widgetArticleId", "pa1001").putExtra("widgetDeepLink", "metro-app://article/pa1001?utm_medium=widget"))
            val next = AppRun.nextStarted()
            assertEquals(StandardArticleActivity::class.java.name, next?.component?.className)
            assertEquals("pa1001", next!!.getStringExtra("param.article_id"))
        } finally {
            server.stop()
        }
    }

    @Test
    fun aSiteLinkWithoutAStoryOpensInACustomTab() {
        val server = BackendServer.start(8080)
        try {
            AppRun.online()
            val app = RuntimeEnvironment.getApplication()
            val browser = AppRun.customTabsBrowser()
            val url = "https://${app.getString(R.string.deep_link_host)}/news"
            AppRun.open<Activity>(Intent(Intent.ACTION_VIEW, Uri.parse(url)).setClass(app, DeepLinkActivity::class.java))
            val tab = AppRun.nextStarted()
            assertEquals(Intent.ACTION_VIEW, tab?.action)
            assertEquals(url, tab?.dataString)
            assertEquals(browser, tab?.`package`)
            assertTrue("not a custom tab", tab!!.hasExtra(CustomTabsIntent.EXTRA_SESSION))
        } finally {
            server.stop()
        }
    }
}
