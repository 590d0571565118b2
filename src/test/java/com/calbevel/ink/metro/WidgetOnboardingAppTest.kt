package com.calbevel.ink.metro

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import androidx.test.platform.app.InstrumentationRegistry
import backend.BackendServer
import com.calbevel.ink.metro.module.main.ui.MainActivity
import com.calbevel.ink.metro.module.splash.ui.SplashActivity
import com.calbevel.ink.metro.module.widget.MetroAppMediumWidgetReceiver
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A reader's first start: the main screen offers the top-stories widget in a bottom sheet; its
 * button asks the launcher to pin the widget, and the launcher (one that pins widgets) binds a
 * new widget to the app's medium widget receiver. The device is a touch screen, as a phone is:
 * otherwise the sheet's drag handle takes keyboard focus and shows its tooltip, a popup that
 * polls its place on every frame, and the paused looper never runs out of frames.
 */
@RunWith(ProvidersFirstTestRunner::class)
class WidgetOnboardingAppTest {

    @Test
    fun firstStartOffersTheWidgetAndPinsIt() {
        val server = BackendServer.start(8080)
        try {
            val app = RuntimeEnvironment.getApplication()
            AppRun.online()
            InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
            val widgets = AppWidgetManager.getInstance(app)
            shadowOf(widgets).setRequestPinAppWidgetSupported(true)
            Robolectric.buildActivity(SplashActivity::class.java).setup()
            val next = AppRun.nextStarted()
            assertEquals(MainActivity::class.java.name, next?.component?.className)
            AppRun.open<MainActivity>(next!!)

            // The sheet is a dialog window over the main screen, drawn by Compose.
            val sheet = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let(ComposeRun::nodes).orEmpty() }
            val texts = { node: SemanticsNode -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
            val title = app.getString(R.string.onboarding_title_widget)
            assertTrue("the first start shows ${sheet().flatMap(texts)}", ComposeRun.framesUntil { title in sheet().flatMap(texts) })

            // The reader taps the pin button; the launcher pins a widget of the app's medium size.
            val pin = app.getString(R.string.onboarding_primary_action_button_widget)
            sheet().first { it.config.getOrNull(SemanticsActions.OnClick) != null && it.children.any { child -> pin in texts(child) } }
                .config[SemanticsActions.OnClick].action!!.invoke()
            val medium = ComponentName(app, MetroAppMediumWidgetReceiver::class.java)
            assertTrue("no widget was pinned", ComposeRun.framesUntil { widgets.getAppWidgetIds(medium).isNotEmpty() })
            assertTrue("the sheet stays after the tap", sheet().isEmpty())
        } finally {
            server.stop()
        }
    }
}
