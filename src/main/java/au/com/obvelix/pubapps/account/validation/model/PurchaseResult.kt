package au.com.obvelix.pubapps.account.validation.model

/**
 * The outcome of a purchase flow: the resulting [receipt] together with its [status].
 *
 * @property receipt the resulting receipt for the purchase.
 * @property status the receipt's status, or null when not determined.
 */
data class PurchaseResult(
    val receipt: Receipt,
    val status: Receipt.Status? = null
)
