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
    enum class PurchaseState {
        Submitted,
        Pending,
        Unknown
    }
}
