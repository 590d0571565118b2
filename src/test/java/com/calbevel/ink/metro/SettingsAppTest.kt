package com.calbevel.ink.metro

import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import backend.BackendServer
import com.calbevel.ink.metro.module.main.settings.ui.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog

/**
 * Settings as a reader opens them: the Browse tab's toolbar menu opens SettingsActivity, whose
 * list shows its entries; choosing a font size stores the scale that the app's screens apply.
 */
@RunWith(ProvidersFirstTestRunner::class)
class SettingsAppTest {

    @Test
    fun browseMenuOpensSettingsAndTheFontSizeIsStored() {
        val server = BackendServer.start(8080)
        try {
            val settings = AppRun.openSettings(AppRun.startMain())
            assertTrue("no entry shows", AppRun.waitForText(settings, settings.getString(R.string.settings_title_send_feedback)))

            // The reader taps the font size row and picks "Large".
            AppRun.tapSettingsRow(settings, "Font size")
            AppRun.idleUntil { ShadowDialog.getLatestDialog() is AlertDialog }
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.listView.performItemClick(null, 2, 2)
            assertTrue(AppRun.waitForText(settings, "Large"))
            val stored = PreferenceManager.getDefaultSharedPreferences(settings).getString(settings.getString(R.string.settings_key_font_size), null)
            assertEquals("1.15", stored)
        } finally {
            server.stop()
        }
    }
}
