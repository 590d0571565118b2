package com.calbevel.ink.metro

import backend.BackendServer
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.moengage.core.internal.MoEngageInstances
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import unnamed.R
import unnamed.WebViewAdRegistry

/**
 * The SDKs the application's start sets up, with the app's settings: Remote Config holds the bundled defaults, the
 * measurement SDK (Ipsos) keeps the app's endpoint, MoEngage starts once the remote-config start has handed it the
 * workspace, and the web-view ad settings switched on remotely are registered after Mobile Ads starts. (The stories
 * SDK and Instabug are left out while tests run, as their utilities ask.)
 */
@RunWith(ProvidersFirstTestRunner::class)
class SdkStartAppTest {

    @Test
    fun theStartHandsTheSdksTheAppsSettings() {
        val server = BackendServer.start(8080)
        try {
            // the application has started: Remote Config holds its bundled defaults (before the flags below replace them)
            val topics = { FirebaseRemoteConfig.getInstance().getValue("android_push_notification_topic_list").asString() }
            assertTrue("no defaults", AppRun.idleUntil { topics() == "{\"push_notification_topics\":[]}" })
            AppRun.remoteFlags("perm_webview_ad_config" to """{"isEnabled":true,"webviewDivName":"ad-wrap"}""")
            val main = AppRun.startMain()
            assertTrue(AppRun.waitForText(main, "Night buses return to six suburban routes"))
            val app = RuntimeEnvironment.getApplication()
            val ipsos = app.getSharedPreferences("zallavan", 0)
            assertEquals(app.getString(R.string.analytics_config_url), ipsos.getString("endpoint", null))
            assertTrue("MoEngage not started", AppRun.idleUntil { !MoEngageInstances.defaultInstance()?.appId.isNullOrBlank() })
            assertTrue("no web-view ad settings", AppRun.idleUntil { WebViewAdRegistry.settings != null })
            assertEquals("ad-wrap", WebViewAdRegistry.settings!!.divName)
        } finally {
            server.stop()
        }
    }
}
