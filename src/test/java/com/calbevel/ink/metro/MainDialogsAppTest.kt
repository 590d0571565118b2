package com.calbevel.ink.metro

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import backend.BackendServer
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.BillingManager
import unnamed.R

/**
 * The main screen tells the reader of trouble with a store subscription: the store holds two of
 * the reader's (stubs/backend/data/receipts.json), Digital on hold after a refused payment, which
 * brings the dialog sending the reader to Google Play, and Digital + Today's Paper, whose price the
 * store has raised, which brings the price-increase notice with the old price.
 */
@RunWith(ProvidersFirstTestRunner::class)
class MainDialogsAppTest {

    /** The texts of the screens under [view], Compose ones laid out first as each frame would. */
    private fun texts(view: View): List<String> = when (view) {
        is ViewRootForTest -> {
            view.measureAndLayoutForTest()
            fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
            all(view.semanticsOwner.unmergedRootSemanticsNode).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> AppRun.visibleTexts(view)
    }

    private fun dialogsShow(text: String): Boolean {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            if (ShadowDialog.getShownDialogs().any { it.isShowing && text in texts(it.window!!.decorView) }) return true
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(10)
        }
        return false
    }

    @Test
    fun heldAndRepricedSubscriptionsBringTheirDialogs() {
        BillingManager.getOrCreate(TestStore(
            listOf(TestStore.purchase("metro.digital.monthly", "play-hold-7f31", 2_000), TestStore.purchase("metro.digitalpaper.monthly", "play-rise-52c8", 1_000)),
            listOf("""{"productId":"metro.digitalpaper.monthly","type":"subs","title":"Digital + Today's Paper","name":"Digital + Today's Paper","description":"",
                "subscriptionOfferDetails":[{"basePlanId":"monthly","offerIdToken":"offer-1","offerTags":[],"pricingPhases":[
                {"billingPeriod":"P1M","priceCurrencyCode":"AUD","formattedPrice":"$6.99","priceAmountMicros":6990000,"recurrenceMode":1,"billingCycleCount":0}]}]}""")))
        val server = BackendServer.start(8080)
        try {
            val main = AppRun.startMain()
            assertTrue("no dialog tells of the subscription on hold", dialogsShow(main.getString(R.string.account_hold_message)))
            assertTrue(dialogsShow(main.getString(R.string.go_to_google_play)))
            assertTrue("no notice of the price increase",
                dialogsShow(main.getString(R.string.price_increase_consent_subscription_name, "Digital + Today's Paper")))
            assertTrue(dialogsShow(main.getString(R.string.price_increase_consent_subscription_old_price, "$6.99")))
        } finally {
            server.stop()
        }
    }
}
