package unnamed

/**
 * A store subscription purchase as Billing reports it: the product bought, its token and the
 * store's state of it.
 */
data class SubscriptionPurchase(
    val productId: String,
    val purchaseToken: String,
    val purchaseTime: Long,
    val purchaseState: PurchaseState,
    val isAcknowledged: Boolean,
    val isAutoRenewing: Boolean,
    val orderId: String?,
    val originalJson: String,
    val signature: String,
) {
    /** Bought and paid: the store reports the purchase as done, not pending. */
    val isPurchased: Boolean
        get() = purchaseState == PurchaseState.Submitted

    enum class PurchaseState {
        Submitted,
        Pending,
        Unknown
    }
}
