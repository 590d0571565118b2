package com.calbevel.ink.metro

import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.calbevel.ink.metro.module.paywall.ui.PremiumPaywallActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.R

/**
 * Log in from the Browse tab's profile header: the log-in screen takes a stand-in member's email
 * and password, and the header then shows the reader signed in, as does the paywall; logging out
 * from the settings returns the header to its logged-out form. A wrong password shows the back end's
 * refusal on the log-in screen.
 */
@RunWith(ProvidersFirstTestRunner::class)
class LoginAppTest {

    @Test
    fun memberLogsInFromTheProfileHeaderAndOut() {
        val server = BackendServer.start(8080)
        try {
            val main = AppRun.startMain()
            // From the header of a reader neither signed in nor subscribed.
            val login = AppRun.openLogIn(main)
            login.findViewById<EditText>(R.id.emailEditText).setText("reader@news.example")
            login.findViewById<EditText>(R.id.passwordEditText).setText("Reader#2024")
            login.findViewById<View>(R.id.loginButton).performClick()
            assertTrue("the log-in screen shows ${AppRun.visibleTexts(login.window.decorView)}", AppRun.idleUntil { login.isFinishing })

            assertTrue(
                "the profile header shows ${AppRun.visibleTexts(main.window.decorView)}",
                AppRun.waitForText(main, "Your account")
            )
            // The paywall, opened from the header, no longer offers the signed-in reader a log-in link.
            AppRun.viewWithText(main, "Subscribe")!!.performClick()
            val paywall = AppRun.open<PremiumPaywallActivity>(AppRun.nextStarted()!!)
            assertTrue(AppRun.waitForText(paywall, "Digital + Today's Paper"))
            assertFalse("the paywall shows ${AppRun.visibleTexts(paywall.window.decorView)}", "Login" in AppRun.visibleTexts(paywall.window.decorView))

            // Logging out from the settings (the Browse tab's menu) returns the header to its logged-out form.
            val settings = AppRun.openSettings(main)
            val logout = settings.getString(R.string.settings_title_logout)
            assertTrue("the settings show ${AppRun.visibleTexts(settings.window.decorView)}", AppRun.waitForText(settings, logout))
            AppRun.tapSettingsRow(settings, logout)
            assertTrue(
                "the profile header shows ${AppRun.visibleTexts(main.window.decorView)}",
                AppRun.waitForText(main, "Subscribe for unlimited access.")
            )
        } finally {
            server.stop()
        }
    }

    @Test
    fun wrongPasswordShowsTheBackEndsMessage() {
        val server = BackendServer.start(8080)
        try {
            val login = AppRun.openLogIn(AppRun.startMain())
            login.findViewById<EditText>(R.id.emailEditText).setText("reader@news.example")
            login.findViewById<EditText>(R.id.passwordEditText).setText("Wrong#2024")
            login.findViewById<View>(R.id.loginButton).performClick()
            val error = login.findViewById<TextView>(R.id.credentialErrorText)
            assertTrue("the log-in screen shows ${AppRun.visibleTexts(login.window.decorView)}", AppRun.idleUntil { error.isShown && error.text.isNotEmpty() })
            assertEquals("Email or password is incorrect", error.text.toString())
        } finally {
            server.stop()
        }
    }

    @Test
    fun theHeaderKeepsTheStatusAfterAnotherTab() {
        val server = BackendServer.start(8080)
        try {
            val main = AppRun.startMain()
            val login = AppRun.openLogIn(main)
            login.findViewById<EditText>(R.id.emailEditText).setText("reader@news.example")
            login.findViewById<EditText>(R.id.passwordEditText).setText("Reader#2024")
            login.findViewById<View>(R.id.loginButton).performClick()
            assertTrue(AppRun.idleUntil { login.isFinishing })

            // The Browse tab's view is rebuilt on return from the home tab; its header again shows
            // the signed-in reader's subscription status.
            val status = main.getString(R.string.user_profile_status_non_subscriber)
            assertTrue(AppRun.waitForText(main, status))
            main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigation_home
            assertTrue(AppRun.idleUntil { status !in AppRun.visibleTexts(main.window.decorView) })
            AppRun.openBrowse(main)
            assertTrue("the profile header shows ${AppRun.visibleTexts(main.window.decorView)}", AppRun.waitForText(main, status))

            val settings = AppRun.openSettings(main)
            AppRun.tapSettingsRow(settings, settings.getString(R.string.settings_title_logout))
            assertTrue(AppRun.waitForText(main, "Subscribe for unlimited access."))
        } finally {
            server.stop()
        }
    }
}
