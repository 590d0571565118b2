package com.calbevel.ink.metro

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import backend.BackendServer
import com.calbevel.ink.metro.module.main.ui.MainActivity
import com.calbevel.ink.metro.module.splash.ui.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The program's start as Android runs it: the manifest's InkApplication (built on the app's DI
 * graph), then the launcher SplashActivity, which loads the config from the back-end stand-in
 * (jsonappconfig/app_config.json points at 127.0.0.1:8080) and opens the main screen.
 */
@RunWith(ProvidersFirstTestRunner::class)
class AppStartTest {

    @Test
    fun splashOpensTheMainScreen() {
        val server = BackendServer.start(8080)
        try {
            val app = RuntimeEnvironment.getApplication()
            assertTrue("application is ${app.javaClass.name}", app is InkApplication)
            // The device is online: the app's network check asks for an internet capability.
            val connectivity = app.getSystemService(ConnectivityManager::class.java)
            val capabilities = ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)

            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

            // The config loads off the main thread; the splash screen navigates on the main thread.
            val end = System.currentTimeMillis() + 20_000
            while (shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            val next = shadowOf(app).nextStartedActivity
            assertNotNull("the splash screen started no activity", next)
            assertEquals(MainActivity::class.java.name, next!!.component?.className)
            assertTrue(splash.isFinishing)
        } finally {
            server.stop()
        }
    }
}
