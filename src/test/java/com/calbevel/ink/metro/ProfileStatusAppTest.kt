package com.calbevel.ink.metro

import android.view.View
import android.widget.EditText
import backend.BackendServer
import com.calbevel.ink.metro.module.login.ui.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.BillingManager
import unnamed.R

/**
 * A subscriber's profile header: the store reports the reader's Digital plan as owned (a receipt
 * it issued, stubs/backend/data/receipts.json), the Browse tab's header asks the subscriber to log
 * in, and once logged in it shows the reader's account as a subscriber's, with nothing more to
 * subscribe to.
 */
@RunWith(ProvidersFirstTestRunner::class)
class ProfileStatusAppTest {

    @Test
    fun loggedInSubscriberSeesTheSubscriptionInTheHeader() {
        BillingManager.getOrCreate(TestStore(listOf(TestStore.purchase("metro.digital.monthly", "play-digital-3a90"))))
        val server = BackendServer.start(8080)
        try {
            val main = AppRun.startMain()
            AppRun.openBrowse(main)
            assertTrue(AppRun.waitForText(main, main.getString(R.string.user_profile_login_link_content)))
            AppRun.viewWithText(main, "Log in")!!.performClick()
            val next = AppRun.nextStarted()
            assertEquals(LoginActivity::class.java.name, next?.component?.className)
            val login = AppRun.open<LoginActivity>(next!!)
            login.findViewById<EditText>(R.id.emailEditText).setText("reader@news.example")
            login.findViewById<EditText>(R.id.passwordEditText).setText("Reader#2024")
            login.findViewById<View>(R.id.loginButton).performClick()
            assertTrue("the log-in screen shows ${AppRun.visibleTexts(login.window.decorView)}", AppRun.idleUntil { login.isFinishing })

            val shown = listOf("Your account", main.getString(R.string.user_profile_status_subscriber))
            assertTrue("the profile header shows ${AppRun.visibleTexts(main.window.decorView)}",
                AppRun.idleUntil { AppRun.visibleTexts(main.window.decorView).containsAll(shown) })
            assertFalse(main.getString(R.string.user_profile_button_subscribe) in AppRun.visibleTexts(main.window.decorView))
        } finally {
            server.stop()
        }
    }
}
