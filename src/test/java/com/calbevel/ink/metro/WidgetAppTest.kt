package com.calbevel.ink.metro

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import backend.BackendServer
import com.calbevel.ink.metro.module.widget.MetroAppSmallWidgetReceiver
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A top-stories widget placed on the home screen: Android binds the new app widget id to the
 * receiver, then enables and updates it; the receiver schedules the refresh on the app's
 * WorkManager (InkApplication's worker factory), and the refresh worker loads the audience feed
 * from the back-end stand-in into the WidgetModelRepository, and the widget shows them.
 */
@RunWith(ProvidersFirstTestRunner::class)
class WidgetAppTest {

    @Test
    fun aPlacedWidgetShowsTheStandInsTopStories() {
        val server = BackendServer.start(8080)
        try {
            val app = RuntimeEnvironment.getApplication()
            AppRun.online()
            // Android names the app's default process after its package (WorkManager runs work there only).
            app.applicationInfo.processName = app.packageName
            val receiver = ComponentName(app, MetroAppSmallWidgetReceiver::class.java)
            val widgetId = 7
            shadowOf(AppWidgetManager.getInstance(app)).addBoundWidget(widgetId, AppWidgetProviderInfo().apply { provider = receiver })
            app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setComponent(receiver))
            app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(receiver)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(widgetId)))

            val headline = "Night buses return to six suburban routes"
            val widgets = shadowOf(AppWidgetManager.getInstance(app))
            idleUntil { headline in texts(widgets.getViewFor(widgetId)) }
            println("The widget shows:\n" + texts(widgets.getViewFor(widgetId)).joinToString("\n"))
            assertTrue("the widget shows no headline of the stand-in", headline in texts(widgets.getViewFor(widgetId)))
        } finally {
            server.stop()
        }
    }

    /** Runs the main looper, its clock going on with the time passed, until [done] holds, for at most 20 s. */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
    }

    /** The texts of the widget's visible views (the host view is on no window). */
    private fun texts(view: View?): List<String> = when {
        view == null || view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
