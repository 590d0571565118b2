package com.calbevel.ink.metro

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.PreferenceManager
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The program's start as Android runs it: the manifest's InkApplication (built on the app's DI
 * graph), then the launcher SplashActivity, which loads the config from the back-end stand-in
 * (jsonappconfig/app_config.json points at 127.0.0.1:8080) and opens the main screen, whose home
 * feed shows the stand-in's headlines. It prints the texts on screen and saves a screenshot of it
 * to target/start-screen.png.
 */
@RunWith(ProvidersFirstTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    @Test
    fun splashOpensTheMainScreenWithTheHomeFeed() {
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

            // A returning reader: the widget onboarding sheet was shown on an earlier start.
            PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_onboarding_widget_displayed", true).commit()
            // The main screen opens on the home feed, loaded from the stand-in.
            val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
            val headline = "Night buses return to six suburban routes"
            val until = System.currentTimeMillis() + 20_000
            while (headline !in visibleTexts(main.window.decorView) && System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            val texts = visibleTexts(main.window.decorView)
            println("The main screen shows:\n" + texts.joinToString("\n"))
            val screen = main.window.decorView
            val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
            screen.draw(Canvas(bitmap))
            java.io.File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            assertTrue("the home feed shows no headline of the stand-in", headline in texts)
        } finally {
            server.stop()
        }
    }

    /** The texts of the visible views, top to bottom. */
    private fun visibleTexts(view: View): List<String> {
        if (!view.isShown) return emptyList()
        if (view is TextView) return listOf(view.text.toString()).filter { it.isNotBlank() }
        if (view !is ViewGroup) return emptyList()
        return (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    }
}
