package unnamed

/**
 * Where a resolved entitlement came from: a plan the member holds, or the member's own
 * entitlements.
 */
enum class EntitlementOrigin {
    Plan,
    User
}
