package unnamed

/**
 * Where a subscriber bought the subscription: on the web, or in the app's store (a receipt is held).
 */
enum class PurchaseType {
    WEB,
    INAPP
}
