package com.calbevel.ink.metro

import android.os.Looper
import backend.BackendServer
import com.sollario.timessdk.ui.widget.TemplatesMenuDrawer
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import unnamed.BillingManager
import unnamed.ViewIds

/**
 * A subscriber opens today's edition and taps Settings in the reader's header bar; the reader's settings
 * drawer slides open on the rows of the reader config's settings menu (stubs/backend/data/editions.json).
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
            val rows = listOf("Download while reading", "Download on Wi-Fi only", "Open the page browser on launch")
            assertTrue("no settings drawer open on its rows", AppRun.idleUntil {
                // a frame: Robolectric draws none, and the drawer slides in its draw pass's computeScroll
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
                drawer.computeScroll()
                drawer.isMenuOpen && AppRun.visibleTexts(reader.window.decorView).containsAll(rows)
            })
        } finally {
            server.stop()
        }
    }
}
