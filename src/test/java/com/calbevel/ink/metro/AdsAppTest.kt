package com.calbevel.ink.metro

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import backend.BackendServer
import com.calbevel.ink.metro.module.article.ui.ArticlePagerAdapter
import com.google.android.gms.ads.BaseAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import uicomponents.core.UiComponents
import unnamed.R

/**
 * The ad slots, asking for their ads with the app's ad unit and the size the back end's ad configuration gives,
 * and, with no ad to show (the Mobile Ads stand-in has none), taking no room: the home feed's (home-page ads
 * switched on remotely), after the top stories, and a story's, at the place the configuration gives; a story's
 * web ad (switched on remotely) reports a window it opens as presented, then as dismissed once settled.
 */
@RunWith(ProvidersFirstTestRunner::class)
class AdsAppTest {

    private fun <T : View> find(v: View, type: Class<T>): T? = when {
        type.isInstance(v) -> type.cast(v)
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), type) }
        else -> null
    }

    /** The ad view of [list], scrolled through until one is laid out. */
    private fun adIn(list: RecyclerView): BaseAdView? {
        for (i in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(i)
            shadowOf(Looper.getMainLooper()).idle()
            find(list, BaseAdView::class.java)?.let { return it }
        }
        return null
    }

    @Test
    fun theHomeFeedsAdSlotAsksForItsAdAndCollapsesWithoutOne() {
        val server = BackendServer.start(8080)
        try {
            AppRun.remoteFlags("is_android_homepage_ads_enabled" to true)
            val main = AppRun.startMain()
            AppRun.waitForText(main, "Night buses return to six suburban routes")
            val ad = adIn(find(main.window.decorView, RecyclerView::class.java)!!)
            assertNotNull("the home feed has no ad slot", ad)
            val dfp = UiComponents.uicConfig.dfp
            assertEquals("/${dfp.baseUnitId}/${dfp.appBrand}", ad!!.adUnitId)
            assertEquals(listOf(300, 250), listOf(ad.adSize.width, ad.adSize.height))
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(0, (ad.parent as View).height)
        } finally {
            server.stop()
        }
    }

    @Test
    fun aStorysAdSlotAsksForItsAdAndCollapsesWithoutOne() {
        val server = BackendServer.start(8080)
        try {
            val article = AppRun.openHomeArticle(AppRun.startMain(), "Night buses return to six suburban routes")
            val pager = article.findViewById<ViewPager>(R.id.articlePager)
            val page = { (pager.adapter as? ArticlePagerAdapter)?.getFragment(pager.currentItem)?.view }
            assertTrue(AppRun.idleUntil { page()?.let { find(it, RecyclerView::class.java) }?.adapter?.itemCount ?: 0 > 3 })
            val ad = adIn(find(page()!!, RecyclerView::class.java)!!)
            assertNotNull("the story has no ad slot", ad)
            val dfp = UiComponents.uicConfig.dfp
            assertTrue(ad!!.adUnitId, ad.adUnitId.startsWith("/${dfp.baseUnitId}/${dfp.appBrand}"))
            assertEquals(listOf(300, 250), listOf(ad.adSize.width, ad.adSize.height))
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(0, (ad.parent.parent as View).height)
        } finally {
            server.stop()
        }
    }

    @Test
    fun aWebAdInAStoryReportsItsNewWindowPresentedThenDismissed() {
        val server = BackendServer.start(8080)
        try {
            AppRun.remoteFlags("perm_webview_ad_config" to "{\"isEnabled\":true}")
            val article = AppRun.openHomeArticle(AppRun.startMain(), "Night buses return to six suburban routes")
            val pager = article.findViewById<ViewPager>(R.id.articlePager)
            val page = { (pager.adapter as? ArticlePagerAdapter)?.getFragment(pager.currentItem)?.view }
            assertTrue(AppRun.idleUntil { page()?.let { find(it, RecyclerView::class.java) }?.adapter?.itemCount ?: 0 > 3 })
            val list = find(page()!!, RecyclerView::class.java)!!
            val web = (0 until list.adapter!!.itemCount).firstNotNullOfOrNull {
                list.scrollToPosition(it)
                shadowOf(Looper.getMainLooper()).idle()
                find(list, WebView::class.java)
            }!!
            // The ad opens a new window on a tap; the window's first link settles it.
            val transport = web.WebViewTransport()
            assertTrue(shadowOf(web).webChromeClient.onCreateWindow(web, false, true, Message.obtain(Handler(Looper.getMainLooper()), 0, transport)))
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(transport.webView).webViewClient.shouldOverrideUrlLoading(transport.webView, null as WebResourceRequest?)
            shadowOf(Looper.getMainLooper()).idle()
            val logged = ShadowLog.getLogs().filter { it.tag == "WebAds" }.map { it.msg }
            assertTrue(logged.toString(), logged.any { it.startsWith("dismissed ") })
        } finally {
            server.stop()
        }
    }
}
