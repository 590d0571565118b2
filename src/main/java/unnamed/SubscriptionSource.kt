package unnamed

/**
 * Where a reader's subscription comes from: bought in the store, held through the web, or none.
 */
enum class SubscriptionSource {
    STORE,
    WEB,
    NONE
}
