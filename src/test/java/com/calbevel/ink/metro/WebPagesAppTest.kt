package com.calbevel.ink.metro

import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import androidx.browser.customtabs.CustomTabsIntent
import backend.BackendServer
import com.calbevel.ink.metro.common.ui.WebViewActivity
import com.calbevel.ink.metro.common.ui.WebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A legal page from the settings: the reader opens Settings from the Browse tab and taps the
 * privacy policy row; WebViewActivity opens under the row's title and its web view loads the
 * privacy page whose address the app config (the stand-in's) gives; an intent: link on the page opens
 * as a browsable link, and a results link from the page's script loads in the web view. The support row opens its page
 * in a custom tab of the device's browser, whose share button (the app's ShareBroadcastReceiver)
 * opens the share sheet on the page's title and address.
 */
@RunWith(ProvidersFirstTestRunner::class)
class WebPagesAppTest {

    @Test
    fun thePrivacyPolicyRowOpensThePageInTheWebView() {
        val server = BackendServer.start(8080)
        try {
            val title = RuntimeEnvironment.getApplication().getString(R.string.settings_title_privacy_policy)
            AppRun.tapSettingsRow(AppRun.openSettings(AppRun.startMain()), title)
            val next = AppRun.nextStarted()
            assertEquals(WebViewActivity::class.java.name, next?.component?.className)
            val page = AppRun.open<WebViewActivity>(next!!)
            assertEquals(title, page.supportActionBar?.title)
            val webView = page.findViewById<WebView>(R.id.dialogWebView)
            val loaded = shadowOf(webView).lastLoadedUrl
            assertTrue("loaded $loaded", loaded.orEmpty().matches(Regex("http://[^/]+/web/legal/privacy")))
        } finally {
            server.stop()
        }
    }

    /** The privacy page's web view, opened from its settings row. */
    private fun openPrivacyPage(): WebView {
        val title = RuntimeEnvironment.getApplication().getString(R.string.settings_title_privacy_policy)
        AppRun.tapSettingsRow(AppRun.openSettings(AppRun.startMain()), title)
        return AppRun.open<WebViewActivity>(AppRun.nextStarted()!!).findViewById(R.id.dialogWebView)
    }

    @Test
    fun anIntentLinkOnThePageOpensAsABrowsableLink() {
        val server = BackendServer.start(8080)
        try {
            val webView = openPrivacyPage()
            // The page links to another app's screen with an intent: link.
            shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "intent://open/story#Intent;scheme=reader;end")
            val started = AppRun.nextStarted()
            assertEquals("reader://open/story", started?.dataString)
            assertTrue("categories ${started?.categories}", started?.hasCategory(Intent.CATEGORY_BROWSABLE) == true)
        } finally {
            server.stop()
        }
    }

    @Test
    fun aResultsLinkFromThePageScriptLoadsOnTheUiThread() {
        val server = BackendServer.start(8080)
        try {
            val webView = openPrivacyPage()
            val bridge = shadowOf(webView).getJavascriptInterface("JavascriptInterfaceHandler") as WebViewFragment.JavascriptBridge
            // The page's script calls the bridge, on the bridge's own thread, with a results link.
            var loadedOffUiThread: String? = null
            Thread { bridge.handleButtonClick("/results/today"); loadedOffUiThread = shadowOf(webView).lastLoadedUrl }.apply { start(); join() }
            assertTrue("loaded off the UI thread: $loadedOffUiThread", loadedOffUiThread.orEmpty().endsWith("/web/legal/privacy"))
            assertTrue(AppRun.idleUntil { shadowOf(webView).lastLoadedUrl.orEmpty().endsWith("/results/today") })
        } finally {
            server.stop()
        }
    }

    @Test
    fun aCustomTabsShareButtonOpensTheShareSheet() {
        val server = BackendServer.start(8080)
        try {
            val browser = AppRun.customTabsBrowser()
            val title = RuntimeEnvironment.getApplication().getString(R.string.settings_title_request_support)
            AppRun.tapSettingsRow(AppRun.openSettings(AppRun.startMain()), title)
            val tab = AppRun.nextStarted()!!
            assertEquals(browser, tab.`package`)
            val page = tab.dataString.orEmpty()
            assertTrue("opened $page", page.matches(Regex("http://[^/]+/web/help/support")))

            // The reader taps the tab's share button: the browser sends its pending intent with the page.
            val button = tab.getBundleExtra(CustomTabsIntent.EXTRA_ACTION_BUTTON_BUNDLE)!!
            button.getParcelable<PendingIntent>(CustomTabsIntent.KEY_PENDING_INTENT)!!.send(RuntimeEnvironment.getApplication(), 0, Intent().setData(Uri.parse(page)))
            val sent = AppRun.nextStarted()?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
            assertEquals(Intent.ACTION_SEND, sent?.action)
            assertEquals(title, sent?.getStringExtra(Intent.EXTRA_SUBJECT))
            assertEquals(page, sent?.getStringExtra(Intent.EXTRA_TEXT))
        } finally {
            server.stop()
        }
    }
}
