package com.calbevel.ink.metro

import android.os.Looper
import android.view.View
import android.view.ViewGroup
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
import uicomponents.core.UiComponents
import unnamed.R

/**
 * The ad slots, asking for their ads with the app's ad unit and the size the back end's ad configuration gives,
 * and, with no ad to show (the Mobile Ads stand-in has none), taking no room: the home feed's (home-page ads
 * switched on remotely), after the top stories, and a story's, at the place the configuration gives.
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
}
