/*
 * Drives the forgot-password flow against the local backend. The log-in screen's forgot-password
 * button records a started intent, which AppRun opens as ResetPasswordActivity. An address is then
 * entered and submitted, and waitForText polls for the confirmation string. The server stops in
 * finally whether or not an assertion fails.
 */
package com.calbevel.ink.metro

import android.view.View
import android.widget.EditText
import backend.BackendServer
import com.calbevel.ink.metro.module.login.ui.ResetPasswordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.R

/**
 * Reset a password from the log-in screen's "forgot password": the stand-in takes the member's
 * address and the screen confirms that the e-mail is on its way.
 */
@RunWith(ProvidersFirstTestRunner::class)
class ResetPasswordAppTest {

    @Test
    fun memberAsksForAPasswordResetEmail() {
        val server = BackendServer.start(8080)
        try {
            val login = AppRun.openLogIn(AppRun.startMain())
            login.findViewById<View>(R.id.forgotPasswordButton).performClick()

            val next = AppRun.nextStarted()
            assertEquals(ResetPasswordActivity::class.java.name, next?.component?.className)
            val reset = AppRun.open<ResetPasswordActivity>(next!!)
            reset.findViewById<EditText>(R.id.emailEditText).setText("reader@news.example")
            reset.findViewById<View>(R.id.resetButton).performClick()

            // The expected text is read from R.string rather than written as a literal, so
            // rewording the message does not break the test.
            val confirmed = AppRun.waitForText(reset, reset.getString(R.string.reset_password_confirm_message))
            assertTrue("the reset screen shows ${AppRun.visibleTexts(reset.window.decorView)}", confirmed)
        } finally {
            server.stop()
        }
    }
}
