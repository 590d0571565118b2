package com.calbevel.ink.metro.module.paywall.analytics

import au.com.obvelix.pubapps.core.billing.Billing
import uicomponents.common.base.Analytics
import uicomponents.core.utils.Optional
import uicomponents.model.paywall.PurchaseInfo
import uicomponents.model.paywall.SubscriptionPackageItemModel
import unnamed.ProductDetailsItem

/**
 * Tracking contract for the paywall screen. It covers the screen view, package taps, purchase
 * submission and result, cancellation, restore start and entitlement checks. Implementations also
 * expose the shared Analytics reporter. Purchase events take the chosen package together with the
 * store's current subscription.
 */
interface PaywallAnalytics {

    /**
     * Common analytics report providing purchase and UI track methods
     * @see Analytics
     */
    val analytics: Analytics

    /**
     * Track purchase results by the user
     */
    fun trackPuchaseResult(
        selectedPackage: SubscriptionPackageItemModel,
        currentStoreSubscription: PurchaseInfo,
        billingCode: Billing.BillingStatus?,
        plan: ProductDetailsItem?
    )

    /**
     * Track when a user clicks on a package box
     * @param subscriptionPackage package tapped on
     */
    fun trackPackageTapped(subscriptionPackage: SubscriptionPackageItemModel)

    /**
     * Track when the paywall screen is displayed
     */
    fun trackPaywallViewed()

    /**
     * Track when the user submits a purchase
     * @param selectedPackage chosen package
     * @param currentStoreSubscription current subscription as reported by the billing store
     */
    fun trackPackageSelected(
        selectedPackage: SubscriptionPackageItemModel,
        currentStoreSubscription: PurchaseInfo
    )

    /**
     * Track when a restore starts
     */
    fun trackRestoreStarted()

    /**
     * Track entitlement check summary
     */
    fun trackEntitlementChecked(entitlement: Optional<*>)

    /**
     * Track when users back out of purchase dialog
     */
    fun trackPurchaseCancelled()
}
