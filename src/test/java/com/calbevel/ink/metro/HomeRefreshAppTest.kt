package com.calbevel.ink.metro

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.preference.PreferenceManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import backend.BackendServer
import java.time.Duration
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowView
import unnamed.R

/**
 * Pull to refresh on the home feed: the reader drags the feed down from its top; the spinner
 * shows, the feed is fetched from the stand-in again (the feed's repository stamps each fetch it
 * stores under "lastUpdated"), then the spinner stops on the feed's headlines. The spinner's
 * settling animation ends, and calls the refresh, on a drawn frame, so Robolectric draws the
 * screen as Android does (real draw traversals; its own view animations never tell the view).
 */
@RunWith(ProvidersFirstTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeRefreshAppTest {

    @Test
    fun pullingTheHomeFeedDownFetchesItAgain() {
        val server = BackendServer.start(8080)
        try {
            ShadowView.setUseRealDrawTraversals(true)
            val main = AppRun.startMain()
            val headline = "Night buses return to six suburban routes"
            assertTrue("the home feed shows no headline", AppRun.waitForText(main, headline))
            val preferences = PreferenceManager.getDefaultSharedPreferences(main)
            val fetched = preferences.getString("lastUpdated", null)

            // The reader drags the feed down from its top.
            val layout = main.findViewById<SwipeRefreshLayout>(R.id.layoutRefresh)
            val x = layout.width / 2f
            val start = SystemClock.uptimeMillis()
            fun touch(action: Int, y: Float) =
                layout.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, x, y, 0))
            touch(MotionEvent.ACTION_DOWN, 10f)
            for (step in 1..10) touch(MotionEvent.ACTION_MOVE, 10f + step * 60)
            touch(MotionEvent.ACTION_UP, 610f)
            assertTrue("the pull showed no spinner", layout.isRefreshing)

            // The spinner settles as frames are drawn, then the feed loads.
            val end = System.currentTimeMillis() + 20_000
            while (layout.isRefreshing && System.currentTimeMillis() < end) {
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            }
            assertTrue("the spinner never stopped", !layout.isRefreshing)
            assertNotEquals("the pull fetched no feed", fetched, preferences.getString("lastUpdated", null))
            assertTrue("the feed shows ${AppRun.visibleTexts(main.window.decorView)}", AppRun.waitForText(main, headline))
        } finally {
            server.stop()
        }
    }
}
