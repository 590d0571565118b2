/*
 * Walks the register flow with the app's real activities under Robolectric against the local
 * backend. AppRun opens the log-in screen from the main activity, the register button's started
 * intent is opened by hand, and the form is filled in and submitted. Success is judged first by
 * the register screen finishing and then by the main screen's header text.
 */
package com.calbevel.ink.metro

import android.view.View
import android.widget.EditText
import backend.BackendServer
import com.calbevel.ink.metro.module.login.ui.RegisterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.R

/**
 * Register from the log-in screen (reached from the Browse tab's profile header): the new member is
 * made on the stand-in, signed in, and the header then shows the reader's account.
 */
@RunWith(ProvidersFirstTestRunner::class)
class RegisterAppTest {

    @Test
    fun newReaderRegistersAndIsSignedIn() {
        val server = BackendServer.start(8080)
        try {
            val main = AppRun.startMain()
            val login = AppRun.openLogIn(main)
            // The click only records the started intent, and AppRun.open has to launch it.
            login.findViewById<View>(R.id.registerButton).performClick()

            val next = AppRun.nextStarted()
            assertEquals(RegisterActivity::class.java.name, next?.component?.className)
            val register = AppRun.open<RegisterActivity>(next!!)
            register.findViewById<EditText>(R.id.emailEditText).setText("new.reader@news.example")
            register.findViewById<EditText>(R.id.passwordEditText).setText("Headlines42")
            register.findViewById<View>(R.id.registerButton).performClick()
            // idleUntil returns false if the screen has not closed itself in time. The assertion
            // message then lists the screen's texts, for example an error shown on the form.
            val registered = AppRun.idleUntil { register.isFinishing }
            assertTrue("the register screen shows ${AppRun.visibleTexts(register.window.decorView)}", registered)

            assertTrue(
                "the profile header shows ${AppRun.visibleTexts(main.window.decorView)}",
                AppRun.waitForText(main, "Your account")
            )
        } finally {
            server.stop()
        }
    }
}
