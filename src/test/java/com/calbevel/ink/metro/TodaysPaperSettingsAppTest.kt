package com.calbevel.ink.metro

import android.os.Looper
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import backend.BackendServer
import com.sollario.timessdk.ui.widget.TemplatesMenuDrawer
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import unnamed.BillingManager
import unnamed.SdkHolder
import unnamed.ViewIds

/**
 * A subscriber opens today's edition and taps Settings in the reader's header bar; the reader's settings
 * drawer slides open on the rows of the reader config's settings menu (stubs/backend/data/editions.json) and the
 * app's version; turning off the mobile data row's switch makes the reader download on Wi-Fi only.
 */
@RunWith(ProvidersFirstTestRunner::class)
class TodaysPaperSettingsAppTest {

    @Test
    fun settingsOpensTheReadersSettingsMenu() {
        BillingManager.getOrCreate(TestStore(listOf(TestStore.purchase("metro.digitalpaper.monthly", "play-paper-61d4"))))
        val server = BackendServer.start(8080)
        try {
            AppRun.remoteFlags("is_android_sollario_enabled" to true)
            val reader = AppRun.openTodaysEdition(AppRun.openTodaysPaper(AppRun.startMain()))
            assertTrue("the reader shows no header bar", AppRun.waitForText(reader, "Settings"))
            AppRun.tap(AppRun.viewWithText(reader, "Settings")!!)
            val drawer = reader.findViewById<TemplatesMenuDrawer>(ViewIds.menu_drawerLayout)
            val rows = listOf("Download while reading", "Download on mobile data", "Open the page browser on launch", "Version 4.10.0")
            assertTrue("no settings drawer open on its rows", AppRun.idleUntil {
                // a frame: Robolectric draws none, and the drawer slides in its draw pass's computeScroll
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
                drawer.computeScroll()
                drawer.isMenuOpen && AppRun.visibleTexts(reader.window.decorView).containsAll(rows)
            })
            // the mobile data row's switch, turned off, has editions download on Wi-Fi only
            val mobileData = { (AppRun.viewWithText(reader, "Download on mobile data")!!.parent as View).findViewById<SwitchCompat>(ViewIds.menu_switch) }
            assertTrue("the mobile data switch does not start on", mobileData().isChecked && !SdkHolder.sdkManager!!.shouldDownloadOnWifiOnly())
            AppRun.tap(mobileData())
            assertTrue("the switch left downloads on mobile data", AppRun.idleUntil {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
                !mobileData().isChecked && SdkHolder.sdkManager!!.shouldDownloadOnWifiOnly()
            })
        } finally {
            server.stop()
        }
    }
}
