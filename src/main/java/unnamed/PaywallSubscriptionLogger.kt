/*
 * Logs the purchase state received from the paywall, although the message labels it isSubscribed.
 */
package unnamed

import unnamed.SubscriptionPurchase.PurchaseState

class PaywallSubscriptionLogger {
    suspend operator fun invoke(purchaseState: PurchaseState) {
        Logger.log("Access: Subscription info updated from paywall - isSubscribed: $purchaseState")
    }
}
