package unnamed

/**
 * Whether the reader may have what was asked for: OK, or FAIL (the paywall shows).
 */
enum class SubscriptionStatus {
    OK,
    FAIL
}
