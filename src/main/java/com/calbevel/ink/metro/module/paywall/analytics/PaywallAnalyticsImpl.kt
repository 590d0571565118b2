/*
 * Each paywall step becomes a call on Analytics: a page view when the paywall is opened, and
 * events for tapping a package, starting, cancelling and finishing a purchase, starting a restore
 * and checking an entitlement. Events that carry extra detail pass null as their fourth argument
 * and the detail as the fifth. The entitlement interactor is consulted only when an entitlement is
 * checked.
 */
package com.calbevel.ink.metro.module.paywall.analytics

import au.com.obvelix.pubapps.core.billing.Billing
import uicomponents.common.base.Analytics
import uicomponents.common.interactor.BaseEntitlementInteractor
import uicomponents.core.utils.Optional
import uicomponents.model.paywall.PurchaseInfo
import uicomponents.model.paywall.SubscriptionPackageItemModel
import unnamed.ProductDetailsItem

/**
 * Paywall events, all under the "paywall" category; the package's title is the label, and the
 * store's current SKU (if any) goes with purchase events.
 */
class PaywallAnalyticsImpl(
    private val entitlementInteractor: BaseEntitlementInteractor,
    override val analytics: Analytics
) : PaywallAnalytics {

    override fun trackPuchaseResult(
        selectedPackage: SubscriptionPackageItemModel,
        currentStoreSubscription: PurchaseInfo,
        billingCode: Billing.BillingStatus?,
        plan: ProductDetailsItem?
    ) {
        // The extra detail is the billing status's name, or null when no status came back.
        analytics.trackEvent(CATEGORY, "purchase result", selectedPackage.title, null, billingCode?.name)
    }

    override fun trackPackageTapped(subscriptionPackage: SubscriptionPackageItemModel) {
        analytics.trackEvent(CATEGORY, "package tapped", subscriptionPackage.title)
    }

    override fun trackPaywallViewed() {
        analytics.trackPageView(CATEGORY)
    }

    override fun trackPackageSelected(
        selectedPackage: SubscriptionPackageItemModel,
        currentStoreSubscription: PurchaseInfo
    ) {
        // The extra detail here is the SKU of the reader's current store subscription.
        analytics.trackEvent(CATEGORY, "purchase start", selectedPackage.title, null, currentStoreSubscription.skuId)
    }

    override fun trackRestoreStarted() {
        analytics.trackEvent(CATEGORY, "restore start")
    }

    /**
     * Labels the entitlement asked for with the reader's status for it.
     */
    override fun trackEntitlementChecked(entitlement: Optional<*>) {
        val status = entitlementInteractor.entitlementStatus(entitlement)
        // The label is the optional's value rendered as text. A missing value therefore appears as
        // the text "null".
        analytics.trackEvent(CATEGORY, "entitlement checked", "${entitlement.value}", null, status.toString())
    }

    override fun trackPurchaseCancelled() {
        analytics.trackEvent(CATEGORY, "purchase cancelled")
    }

    private companion object {
        /**
         * Every event and the page view share this one category.
         */
        const val CATEGORY = "paywall"
    }
}
