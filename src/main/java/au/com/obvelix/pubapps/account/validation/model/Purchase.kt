/*
 * Holds a plan id, token and optional recipient, plus a nested status enum.
 */
package au.com.obvelix.pubapps.account.validation.model

data class Receipt(
    val planId: String,
    val token: String,
    val recipient: String? = null
) {
    enum class Status {
        PAUSED,
        HOLD,
        SUCCESS,
        FAILED;

        val entitled: Boolean
            get() = when (this) {
                // Only these two grant entitlement; HOLD and FAILED do not.
                SUCCESS, PAUSED -> true
                else -> false
            }
    }
}
