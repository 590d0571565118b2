package com.calbevel.ink.metro

import android.view.View
import backend.BackendServer
import com.calbevel.ink.metro.module.paywall.ui.PremiumPaywallActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.R

/**
 * The paywall as a reader without a subscription meets it: the puzzles tile of the Browse tab
 * opens the paywall, which lists the stand-in's subscription packages.
 */
@RunWith(ProvidersFirstTestRunner::class)
class PaywallAppTest {

    @Test
    fun puzzlesTileOpensThePaywallWithThePackages() {
        val server = BackendServer.start(8080)
        try {
            val main = AppRun.startMain()
            AppRun.openBrowse(main)
            val tile = "Daily crosswords sudoku"
            AppRun.idleUntil { AppRun.viewWithText(main, tile) != null }
            val title = AppRun.viewWithText(main, tile)
            assertNotNull("the Browse tab shows ${AppRun.visibleTexts(main.window.decorView)}", title)
            (title!!.parent as View).performClick()

            val next = AppRun.nextStarted()
            assertEquals(PremiumPaywallActivity::class.java.name, next?.component?.className)
            val paywall = AppRun.open<PremiumPaywallActivity>(next!!)
            // A package of the stand-in (stubs/backend/data/site.json), with its name and price.
            val pack = listOf("Digital + Today's Paper", "\$6.99 a week")
            AppRun.idleUntil { AppRun.visibleTexts(paywall.window.decorView).containsAll(pack) }
            val texts = AppRun.visibleTexts(paywall.window.decorView)
            assertTrue("the paywall shows $texts", texts.containsAll(pack))
        } finally {
            server.stop()
        }
    }
}
