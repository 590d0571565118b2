package com.calbevel.ink.metro

import android.graphics.Bitmap
import android.graphics.Canvas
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
import org.robolectric.annotation.GraphicsMode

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
            AppRun.online()
            // A returning reader: the widget onboarding sheet was shown on an earlier start.
            PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_onboarding_widget_displayed", true).commit()

            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            // The config loads off the main thread; the splash screen navigates on the main thread.
            val next = AppRun.nextStarted()
            assertNotNull("the splash screen started no activity", next)
            assertEquals(MainActivity::class.java.name, next!!.component?.className)
            assertTrue(splash.isFinishing)

            // The main screen opens on the home feed, loaded from the stand-in.
            val main = AppRun.open<MainActivity>(next)
            val headline = "Night buses return to six suburban routes"
            AppRun.waitForText(main, headline)
            val texts = AppRun.visibleTexts(main.window.decorView)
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
}
