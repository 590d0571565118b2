package com.calbevel.ink.metro

import android.view.View
import backend.BackendServer
import com.calbevel.ink.metro.module.paywall.ui.PremiumPaywallActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast
import unnamed.R

/**
 * The paywall as a reader without a subscription meets it: the puzzles tile of the Browse tab
 * opens the paywall, which lists the stand-in's subscription packages; on a device with no Play
 * Store, buying one cannot start, and the paywall says so.
 */
@RunWith(ProvidersFirstTestRunner::class)
class PaywallAppTest {

    @Test
    fun puzzlesTileOpensThePaywallWithThePackages() {
        val server = BackendServer.start(8080)
        try {
            val paywall = openPaywall()
            // A package of the stand-in (stubs/backend/data/site.json), with its name and price.
            val pack = listOf("Digital + Today's Paper", "\$6.99 a week")
            AppRun.idleUntil { AppRun.visibleTexts(paywall.window.decorView).containsAll(pack) }
            val texts = AppRun.visibleTexts(paywall.window.decorView)
            assertTrue("the paywall shows $texts", texts.containsAll(pack))
        } finally {
            server.stop()
        }
    }

    /**
     * Buying with no Play Store on the device: the billing library cannot connect to one, so the app's
     * billing answers that Google Billing is not supported here, and the paywall says the purchase
     * could not start.
     */
    @Test
    fun buyingWithoutAPlayStoreSaysTheBillingCouldNotStart() {
        val server = BackendServer.start(8080)
        try {
            val paywall = openPaywall()
            val buy = paywall.getString(R.string.subscribe)
            assertTrue(AppRun.waitForText(paywall, buy))
            AppRun.viewWithText(paywall, buy)!!.performClick()
            val error = paywall.getString(R.string.paywall_billing_launch_error)
            assertTrue("the paywall shows ${ShadowToast.getTextOfLatestToast()}", AppRun.idleUntil { ShadowToast.getTextOfLatestToast() == error })
        } finally {
            server.stop()
        }
    }

    /** The way a reader without a subscription meets the paywall: the Browse tab's puzzles tile. */
    private fun openPaywall(): PremiumPaywallActivity {
        val main = AppRun.startMain()
        AppRun.openBrowse(main)
        val tile = main.getString(R.string.daily_crosswords_sudoku)
        AppRun.idleUntil { AppRun.viewWithText(main, tile) != null }
        val title = AppRun.viewWithText(main, tile)
        assertNotNull("the Browse tab shows ${AppRun.visibleTexts(main.window.decorView)}", title)
        (title!!.parent as View).performClick()

        val next = AppRun.nextStarted()
        assertEquals(PremiumPaywallActivity::class.java.name, next?.component?.className)
        return AppRun.open(next!!)
    }
}
