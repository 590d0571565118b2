package com.calbevel.ink.metro

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.google.android.gms.ads.BaseAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import uicomponents.core.UiComponents

/**
 * The home feed's ad slot, with home-page ads switched on remotely: the slot after the top stories asks for its
 * ad with the app's ad unit and the size the back end's ad configuration gives, and, with no ad to show (the
 * Mobile Ads stand-in has none), takes no room.
 */
@RunWith(ProvidersFirstTestRunner::class)
class AdsAppTest {

    private fun <T : View> find(v: View, type: Class<T>): T? = when {
        type.isInstance(v) -> type.cast(v)
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), type) }
        else -> null
    }

    @Test
    fun theHomeFeedsAdSlotAsksForItsAdAndCollapsesWithoutOne() {
        val server = BackendServer.start(8080)
        try {
            AppRun.remoteFlags("is_android_homepage_ads_enabled" to true)
            val main = AppRun.startMain()
            AppRun.waitForText(main, "Night buses return to six suburban routes")
            val feed = find(main.window.decorView, RecyclerView::class.java)!!
            for (i in 0 until feed.adapter!!.itemCount) {
                feed.scrollToPosition(i)
                shadowOf(Looper.getMainLooper()).idle()
                if (find(feed, BaseAdView::class.java) != null) break
            }
            val ad = find(feed, BaseAdView::class.java)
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
}
