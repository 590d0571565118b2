package com.calbevel.ink.metro

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import com.calbevel.ink.metro.common.ui.WebViewActivity
import com.calbevel.ink.metro.module.login.ui.LoginActivity
import com.calbevel.ink.metro.module.main.settings.ui.SettingsActivity
import com.calbevel.ink.metro.module.main.ui.MainActivity
import com.calbevel.ink.metro.module.widget.MetroAppMediumWidgetReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/**
 * The settings screen's own jobs, each from the program's start through the Browse tab's Settings:
 * a logged-out reader's Log in row opens the log-in screen, and the top-stories widget row asks the
 * launcher to pin the medium widget; the Send feedback row opens the feedback page that the app
 * config (the stand-in's) gives in the app's web view; a member's Delete account row opens the
 * stand-in's deletion page, where the member's email and password remove the account: they log in
 * no more.
 */
@RunWith(ProvidersFirstTestRunner::class)
class SettingsJobsAppTest {

    /** From the main screen to the settings screen, showing the row titled [title]. */
    private fun openSettings(main: MainActivity, title: String): SettingsActivity {
        val settings = AppRun.openSettings(main)
        assertTrue("the settings show ${AppRun.visibleTexts(settings.window.decorView)}", AppRun.waitForText(settings, title))
        return settings
    }

    @Test
    fun logInRowOpensTheLogInScreenAndTheWidgetRowPinsTheWidget() {
        val server = BackendServer.start(8080)
        try {
            val app = RuntimeEnvironment.getApplication()
            val settings = openSettings(AppRun.startMain(), app.getString(R.string.settings_title_login))
            AppRun.tapSettingsRow(settings, app.getString(R.string.settings_title_login))
            assertEquals(LoginActivity::class.java.name, AppRun.nextStarted()?.component?.className)

            val widgets = AppWidgetManager.getInstance(app)
            shadowOf(widgets).setRequestPinAppWidgetSupported(true)
            val receiver = ComponentName(app, MetroAppMediumWidgetReceiver::class.java)
            AppRun.tapSettingsRow(settings, "Top stories widget")
            assertTrue("no widget pinned", AppRun.idleUntil { widgets.getAppWidgetIds(receiver).isNotEmpty() })
        } finally {
            server.stop()
        }
    }

    @Test
    fun theFeedbackRowOpensTheFeedbackPage() {
        val server = BackendServer.start(8080)
        try {
            val title = RuntimeEnvironment.getApplication().getString(R.string.settings_title_send_feedback)
            AppRun.tapSettingsRow(openSettings(AppRun.startMain(), title), title)
            val next = AppRun.nextStarted()
            assertEquals(WebViewActivity::class.java.name, next?.component?.className)
            val page = AppRun.open<WebViewActivity>(next!!)
            assertEquals(title, page.supportActionBar?.title)
            val loaded = shadowOf(page.findViewById<WebView>(R.id.dialogWebView)).lastLoadedUrl
            assertTrue("loaded $loaded", loaded.orEmpty().matches(Regex("http://[^/]+/web/help/feedback")))
        } finally {
            server.stop()
        }
    }

    /** The main screen's log-in screen, where the stand-in's reader submits their email and password. */
    private fun logIn(main: MainActivity): LoginActivity = AppRun.openLogIn(main).apply {
        findViewById<EditText>(R.id.emailEditText).setText("reader@news.example")
        findViewById<EditText>(R.id.passwordEditText).setText("Reader#2024")
        findViewById<View>(R.id.loginButton).performClick()
    }

    @Test
    fun aMemberDeletesTheAccountOnItsPageAndCanNoLongerLogIn() {
        val server = BackendServer.start(8080)
        try {
            val app = RuntimeEnvironment.getApplication()
            val main = AppRun.startMain()
            val login = logIn(main)
            assertTrue(AppRun.idleUntil { login.isFinishing })
            val logout = app.getString(R.string.settings_title_logout)
            val settings = openSettings(main, logout)

            // The row opens the deletion page in the browser, where the member confirms with their credentials.
            AppRun.tapSettingsRow(settings, "Delete account")
            val page = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, page?.action)
            assertTrue("opened ${page?.dataString}", page?.dataString.orEmpty().matches(Regex("http://[^/]+/web/account/delete")))
            val form = URL(page!!.dataString).openConnection() as HttpURLConnection
            form.doOutput = true
            form.outputStream.use { it.write("email=reader%40news.example&password=Reader%232024".toByteArray()) }
            assertEquals(200, form.responseCode)

            // Logged out, the reader's email and password no longer log in: the account is gone.
            AppRun.tapSettingsRow(settings, logout)
            val again = logIn(main)
            val error = again.findViewById<TextView>(R.id.credentialErrorText)
            assertTrue("the log-in screen shows ${AppRun.visibleTexts(again.window.decorView)}", AppRun.idleUntil { error.isShown })
            assertFalse(again.isFinishing)
        } finally {
            server.stop()
        }
    }
}
