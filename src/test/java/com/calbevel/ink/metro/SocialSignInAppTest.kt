package com.calbevel.ink.metro

import android.net.Uri
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import au.com.obvelix.pubapps.account.auth.client.google.GoogleAuthActivity
import backend.BackendServer
import com.calbevel.ink.metro.module.login.ui.AppleSignInActivity
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.R

/**
 * Social sign-in from the log-in screen: Google's sign-in (whose stand-in answers as a reader who left it) leaves
 * the reader logged out on the log-in screen; Apple's web sign-in, run against the stand-in's identity provider,
 * logs the reader in and the profile header shows the account.
 */
@RunWith(ProvidersFirstTestRunner::class)
class SocialSignInAppTest {

    /** The web view's navigation of its main frame to [url]. */
    private fun page(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun googleCancelledStaysLoggedOutAndAppleLogsIn() {
        val server = BackendServer.start(8080)
        try {
            val main = AppRun.startMain()
            val login = AppRun.openLogIn(main)
            val shadowLogin = shadowOf(login)
            while (shadowLogin.nextStartedActivityForResult != null) continue

            login.findViewById<View>(R.id.googleSignInButton).performClick()
            assertTrue(AppRun.idleUntil { shadowLogin.peekNextStartedActivityForResult() != null })
            val google = shadowLogin.nextStartedActivityForResult.intent
            assertEquals(GoogleAuthActivity::class.java.name, google.component?.className)
            val googleScreen = Robolectric.buildActivity(GoogleAuthActivity::class.java, google).setup()
            shadowLogin.receiveResult(google, shadowOf(googleScreen.get()).resultCode, shadowOf(googleScreen.get()).resultIntent)
            googleScreen.pause().stop().destroy()
            val error = login.findViewById<TextView>(R.id.credentialErrorText)
            assertTrue("the log-in screen shows ${AppRun.visibleTexts(login.window.decorView)}", AppRun.idleUntil { error.isShown })
            assertEquals("Google sign-in cancelled", error.text.toString())
            assertFalse(login.isFinishing)

            // The reader leaves the log-in screen, comes back to it and signs in with Apple.
            login.onBackPressedDispatcher.onBackPressed()
            while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) continue
            val again = AppRun.openLogIn(main)
            val shadowAgain = shadowOf(again)
            while (shadowAgain.nextStartedActivityForResult != null) continue
            AppRun.viewWithText(again, again.getString(R.string.sign_in_with_apple))!!.performClick()
            assertTrue(AppRun.idleUntil { shadowAgain.peekNextStartedActivityForResult() != null })
            val apple = shadowAgain.nextStartedActivityForResult.intent
            assertEquals(AppleSignInActivity::class.java.name, apple.component?.className)
            val appleScreen = Robolectric.buildActivity(AppleSignInActivity::class.java, apple).setup().get()
            val web = appleScreen.findViewById<WebView>(R.id.appleSignInWebView)
            val client = shadowOf(web).webViewClient
            assertEquals(apple.getStringExtra("extra.auth.url"), shadowOf(web).lastLoadedUrl)
            // The provider's page: the reader's form, sent on to the token step with a one-time code.
            val tokenUrl = apple.getStringExtra("extra.token.url")!!
            val form = URL(server.baseUrl() + "auth/login?redirect_uri=" + Uri.encode(tokenUrl)).openConnection() as HttpURLConnection
            form.requestMethod = "POST"
            form.doOutput = true
            form.outputStream.use { it.write("loginID=reader%40news.example&password=Reader%232024".toByteArray()) }
            val next = Regex("\"redirectUri\":\"([^\"]+)\"").find(form.inputStream.reader().readText())!!.groupValues[1]
            client.shouldOverrideUrlLoading(web, page(next))
            // The token step sets the session cookie in the web view, which then goes on to the homepage.
            val token = URL(next).openConnection() as HttpURLConnection
            CookieManager.getInstance().setCookie(next, token.getHeaderField("Set-Cookie"))
            client.shouldOverrideUrlLoading(web, page(apple.getStringExtra("extra.homepage")!!))
            assertTrue(appleScreen.isFinishing)
            shadowAgain.receiveResult(apple, shadowOf(appleScreen).resultCode, shadowOf(appleScreen).resultIntent)

            assertTrue("the log-in screen shows ${AppRun.visibleTexts(again.window.decorView)}", AppRun.idleUntil { again.isFinishing })
            assertTrue("the profile header shows ${AppRun.visibleTexts(main.window.decorView)}", AppRun.waitForText(main, "Your account"))
        } finally {
            server.stop()
        }
    }

    @Test
    fun appleSignInKeepsItsPageWhenTheReaderComesBack() {
        val server = BackendServer.start(8080)
        try {
            val login = AppRun.openLogIn(AppRun.startMain())
            val shadowLogin = shadowOf(login)
            while (shadowLogin.nextStartedActivityForResult != null) continue
            AppRun.viewWithText(login, login.getString(R.string.sign_in_with_apple))!!.performClick()
            assertTrue(AppRun.idleUntil { shadowLogin.peekNextStartedActivityForResult() != null })
            val apple = shadowLogin.nextStartedActivityForResult.intent
            val appleRun = Robolectric.buildActivity(AppleSignInActivity::class.java, apple).setup()
            val web = appleRun.get().findViewById<WebView>(R.id.appleSignInWebView)
            assertEquals(apple.getStringExtra("extra.auth.url"), shadowOf(web).lastLoadedUrl)
            // The reader goes on to the provider's next page, leaves the screen (say, for a code) and comes back.
            val step = server.baseUrl() + "auth/login"
            web.loadUrl(step)
            appleRun.pause().stop().restart().start().resume()
            assertEquals("the sign-in page keeps the reader's step", step, shadowOf(web).lastLoadedUrl)
        } finally {
            server.stop()
        }
    }
}
