package com.calbevel.ink.metro

import android.app.Activity
import android.view.View
import backend.BackendServer
import com.android.billingclient.api.*
import com.calbevel.ink.metro.puzzles.crosswords.ui.CrosswordActivity
import com.calbevel.ink.metro.puzzles.index.ui.IndexActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.BillingManager
import unnamed.R

/**
 * The day's puzzles for a subscriber: the store reports the reader's Digital plan as owned, the
 * app learns the plan's entitlements from the stand-in, the Browse tab's puzzles tile opens the
 * index with today's crossword and sudokus from the stand-in, and tapping the crossword opens it
 * with its clues.
 */
@RunWith(ProvidersFirstTestRunner::class)
class PuzzlesAppTest {

    /** The store's answer, for this test only: connected, the Digital plan owned and acknowledged. */
    private class PaidStore : BillingClient() {
        private var state = ConnectionState.DISCONNECTED
        private val ok = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build()
        override fun getConnectionState() = state
        override fun isReady() = state == ConnectionState.CONNECTED
        override fun isFeatureSupported(feature: String) = ok
        override fun startConnection(l: BillingClientStateListener) { state = ConnectionState.CONNECTED; l.onBillingSetupFinished(ok) }
        override fun endConnection() = Unit
        override fun queryPurchasesAsync(p: QueryPurchasesParams, l: PurchasesResponseListener) = l.onQueryPurchasesResponse(ok, listOf(
            Purchase("""{"productId":"metro.digital.monthly","purchaseToken":"test-token","acknowledged":true,"autoRenewing":true}""", "")))
        override fun queryProductDetailsAsync(p: QueryProductDetailsParams, l: ProductDetailsResponseListener) =
            l.onProductDetailsResponse(ok, QueryProductDetailsResult.create(emptyList(), emptyList()))
        override fun launchBillingFlow(a: Activity, p: BillingFlowParams) = TODO()
        override fun showAlternativeBillingOnlyInformationDialog(a: Activity, l: AlternativeBillingOnlyInformationDialogListener) = TODO()
        override fun showExternalOfferInformationDialog(a: Activity, l: ExternalOfferInformationDialogListener) = TODO()
        override fun showInAppMessages(a: Activity, p: InAppMessageParams, l: InAppMessageResponseListener) = TODO()
        override fun acknowledgePurchase(p: AcknowledgePurchaseParams, l: AcknowledgePurchaseResponseListener) = TODO()
        override fun consumeAsync(p: ConsumeParams, l: ConsumeResponseListener) = TODO()
        override fun createAlternativeBillingOnlyReportingDetailsAsync(l: AlternativeBillingOnlyReportingDetailsListener) = TODO()
        override fun createBillingProgramReportingDetailsAsync(p: BillingProgramReportingDetailsParams, l: BillingProgramReportingDetailsListener) = TODO()
        override fun createExternalOfferReportingDetailsAsync(l: ExternalOfferReportingDetailsListener) = TODO()
        override fun getBillingConfigAsync(p: GetBillingConfigParams, l: BillingConfigResponseListener) = TODO()
        override fun isAlternativeBillingOnlyAvailableAsync(l: AlternativeBillingOnlyAvailabilityListener) = TODO()
        override fun isBillingProgramAvailableAsync(p: Int, l: BillingProgramAvailabilityListener) = TODO()
        override fun isExternalOfferAvailableAsync(l: ExternalOfferAvailabilityListener) = TODO()
        override fun launchExternalLink(a: Activity, p: LaunchExternalLinkParams, l: LaunchExternalLinkResponseListener) = TODO()
    }

    @Test
    fun subscriberOpensTodaysPuzzlesAndACrossword() {
        // The app's billing (none made yet) talks to this store.
        assertNull(BillingManager.getInstance())
        BillingManager.getOrCreate(PaidStore())
        val server = BackendServer.start(8080)
        try {
            val main = AppRun.startMain()
            main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigation_browse
            // The profile header turns to a subscriber's once the app has learned of the plan.
            assertTrue(AppRun.waitForText(main, main.getString(R.string.user_profile_login_link_content)))
            (AppRun.viewWithText(main, "Daily crosswords sudoku")!!.parent as View).performClick()

            val next = AppRun.nextStarted()
            assertEquals(IndexActivity::class.java.name, next?.component?.className)
            val index = AppRun.open<IndexActivity>(next!!)
            // Today's crossword (its type) and sudokus (their levels) of the stand-in (stubs/backend/data/puzzles.json).
            val shown = listOf("Quick", "GENTLE", "EXPERT")
            assertTrue("the index shows ${AppRun.visibleTexts(index.window.decorView)}",
                AppRun.idleUntil { AppRun.visibleTexts(index.window.decorView).containsAll(shown) })
            clickable(AppRun.viewWithText(index, "Quick")!!).performClick()

            val next2 = AppRun.nextStarted()
            assertEquals(CrosswordActivity::class.java.name, next2?.component?.className)
            val crossword = AppRun.open<Activity>(next2!!)
            // A clue of today's crossword, whichever of the stand-in's two it is, beside its grid.
            assertTrue("the crossword shows ${AppRun.visibleTexts(crossword.window.decorView)}",
                AppRun.idleUntil { AppRun.visibleTexts(crossword.window.decorView).any { "Concerning (5)" in it || "Cheerful (5)" in it } })
            assertTrue("the grid is ${crossword.findViewById<View>(R.id.crosswordGridView).height} high", crossword.findViewById<View>(R.id.crosswordGridView).height > 0)
        } finally {
            server.stop()
        }
    }

    private fun clickable(view: View): View = if (view.hasOnClickListeners()) view else clickable(view.parent as View)
}
