package com.calbevel.ink.metro

import android.view.View
import android.widget.EditText
import backend.BackendServer
import com.calbevel.ink.metro.module.accountlinking.AccountLinkingActivity
import com.calbevel.ink.metro.module.login.ui.LoginActivity
import com.calbevel.ink.metro.module.main.ui.MainActivity
import com.calbevel.ink.metro.module.splash.ui.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.R

/**
 * Account linking, switched on remotely (is_android_account_linking_enabled): a member subscribed
 * on the website (the stand-in's web subscriber) logs in on a device that holds no store purchase;
 * at the app's next start the splash screen opens the account-linking screen, whose log-in button
 * takes the reader through the log-in form on to the main screen.
 */
@RunWith(ProvidersFirstTestRunner::class)
class AccountLinkingAppTest {

    private fun logIn(login: LoginActivity) {
        login.findViewById<EditText>(R.id.emailEditText).setText("web.subscriber@news.example")
        login.findViewById<EditText>(R.id.passwordEditText).setText("Website#2024")
        login.findViewById<View>(R.id.loginButton).performClick()
        assertTrue("the log-in screen shows ${AppRun.visibleTexts(login.window.decorView)}", AppRun.idleUntil { login.isFinishing })
    }

    @Test
    fun webSubscriberWithoutAStorePurchaseIsAskedToLinkAtStart() {
        val server = BackendServer.start(8080)
        try {
            AppRun.remoteFlags("is_android_account_linking_enabled" to true)
            val main = AppRun.startMain()
            logIn(AppRun.openLogIn(main))
            val subscriber = main.getString(R.string.user_profile_status_subscriber)
            assertTrue("the profile header shows ${AppRun.visibleTexts(main.window.decorView)}",
                AppRun.idleUntil { subscriber in AppRun.visibleTexts(main.window.decorView) })

            // The reader starts the app again.
            val app = shadowOf(RuntimeEnvironment.getApplication())
            while (app.nextStartedActivity != null) continue
            Robolectric.buildActivity(SplashActivity::class.java).setup()
            val next = AppRun.nextStarted()
            assertEquals(AccountLinkingActivity::class.java.name, next?.component?.className)
            val linking = AppRun.open<AccountLinkingActivity>(next!!)
            val header = linking.getString(R.string.onboarding_intro_header)
            assertTrue("the linking screen shows ${ComposeRun.texts(linking)}", ComposeRun.framesUntil { header in ComposeRun.texts(linking) })

            ComposeRun.click(linking, linking.getString(R.string.login))
            val toLogin = AppRun.nextStarted()
            assertEquals(LoginActivity::class.java.name, toLogin?.component?.className)
            assertTrue(linking.isFinishing)
            logIn(AppRun.open(toLogin!!))
            assertEquals(MainActivity::class.java.name, AppRun.nextStarted()?.component?.className)
        } finally {
            server.stop()
        }
    }
}
