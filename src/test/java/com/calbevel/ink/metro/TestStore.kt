/*
 * Replaces the Play BillingClient for tests: startConnection marks it connected and answers at
 * once, and each query calls its listener synchronously with an OK result built from the JSON
 * strings given to the constructor. Purchase JSON comes from purchase().
 */
package com.calbevel.ink.metro

import android.app.Activity
import com.android.billingclient.api.*

/**
 * Google Play's billing as a test sets it, for the tests only: connected, owning [purchases] and
 * offering [products] whichever are asked for (each as the store's JSON for it).
 */
class TestStore(private val purchases: List<String>, private val products: List<String> = emptyList()) : BillingClient() {
    // Starts disconnected, so isReady is false until a caller runs startConnection.
    private var state = ConnectionState.DISCONNECTED
    // One OK result, shared by every answer below.
    private val ok = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build()
    override fun getConnectionState() = state
    override fun isReady() = state == ConnectionState.CONNECTED
    // Every feature is reported as supported.
    override fun isFeatureSupported(feature: String) = ok
    override fun startConnection(l: BillingClientStateListener) { state = ConnectionState.CONNECTED; l.onBillingSetupFinished(ok) }
    override fun endConnection() = Unit
    // Each JSON string becomes a Purchase with an empty signature; the params are ignored, so
    // every query sees all purchases.
    override fun queryPurchasesAsync(p: QueryPurchasesParams, l: PurchasesResponseListener) = l.onQueryPurchasesResponse(ok, purchases.map { Purchase(it, "") })
    override fun queryProductDetailsAsync(p: QueryProductDetailsParams, l: ProductDetailsResponseListener) {
        // The String constructor is reached by reflection and made accessible before use.
        val details = ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }
        // All products are returned whatever was asked for, with an empty second list.
        l.onProductDetailsResponse(ok, QueryProductDetailsResult.create(products.map { details.newInstance(it) }, emptyList()))
    }
    override fun launchBillingFlow(a: Activity, p: BillingFlowParams) = TODO()
    override fun showAlternativeBillingOnlyInformationDialog(a: Activity, l: AlternativeBillingOnlyInformationDialogListener) = TODO()
    override fun showExternalOfferInformationDialog(a: Activity, l: ExternalOfferInformationDialogListener) = TODO()
    override fun showInAppMessages(a: Activity, p: InAppMessageParams, l: InAppMessageResponseListener) = TODO()
    // Reports OK without changing any purchase's acknowledged flag.
    override fun acknowledgePurchase(p: AcknowledgePurchaseParams, l: AcknowledgePurchaseResponseListener) = l.onAcknowledgePurchaseResponse(ok)
    override fun consumeAsync(p: ConsumeParams, l: ConsumeResponseListener) = TODO()
    override fun createAlternativeBillingOnlyReportingDetailsAsync(l: AlternativeBillingOnlyReportingDetailsListener) = TODO()
    override fun createBillingProgramReportingDetailsAsync(p: BillingProgramReportingDetailsParams, l: BillingProgramReportingDetailsListener) = TODO()
    override fun createExternalOfferReportingDetailsAsync(l: ExternalOfferReportingDetailsListener) = TODO()
    override fun getBillingConfigAsync(p: GetBillingConfigParams, l: BillingConfigResponseListener) = TODO()
    override fun isAlternativeBillingOnlyAvailableAsync(l: AlternativeBillingOnlyAvailabilityListener) = TODO()
    override fun isBillingProgramAvailableAsync(p: Int, l: BillingProgramAvailabilityListener) = TODO()
    override fun isExternalOfferAvailableAsync(l: ExternalOfferAvailabilityListener) = TODO()
    override fun launchExternalLink(a: Activity, p: LaunchExternalLinkParams, l: LaunchExternalLinkResponseListener) = TODO()

    // purchase("metro.digital.monthly", "play-digital-3a90") yields purchaseTime 0, acknowledged
    // true and autoRenewing true; the values are interpolated unescaped, so ids must not hold
    // quotes.
    companion object {
        /** The store's JSON for a renewing purchase of [productId] under [token], acknowledged by the app unless a new one. */
        fun purchase(productId: String, token: String, time: Long = 0, acknowledged: Boolean = true) =
            """{"productId":"$productId","purchaseToken":"$token","purchaseTime":$time,"acknowledged":$acknowledged,"autoRenewing":true}"""
    }
}
