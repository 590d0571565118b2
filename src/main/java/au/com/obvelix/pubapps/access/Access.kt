/*
 * Declares the contract for purchase, receipt and entitlement work built on one Billing and one
 * Account instance. Every operation returns a Flow, so its results arrive only when the caller
 * collects it. UserConsent is the only member here with a body, and it forwards consent straight
 * to AccessManager.
 */
package au.com.obvelix.pubapps.access

import au.com.obvelix.pubapps.account.Account
import au.com.obvelix.pubapps.account.user.model.Profile
import au.com.obvelix.pubapps.account.user.model.UserDetails
import au.com.obvelix.pubapps.account.validation.model.PurchaseResult
import au.com.obvelix.pubapps.account.validation.model.Receipt
import au.com.obvelix.pubapps.account.validation.model.allowed
import au.com.obvelix.pubapps.account.validation.model.entitled
import au.com.obvelix.pubapps.core.billing.Billing
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.TimeUnit
import unnamed.AccessManager
import unnamed.AuthResult
import unnamed.ProductDetailsItem
import unnamed.UserType

@Suppress("TooManyFunctions")
interface Access {

    /** The [Billing] manager used by this instance. */
    val billing: Billing

    /** The [Account] manager used by this instance. */
    val account: Account

    val settings: UserType?

    fun verifyReceipt(
        receipt: Receipt? = null,
        planId: String? = null,
        autoLink: Boolean = false,
        filter: (String?, Receipt.Status) -> Boolean = { _, status -> status.allowed },
    ): Flow<*>

    /**
     * By default the window is 30 days, which is 2,592,000,000 ms, counted from the current time.
     */
    fun queryPrice(
        price: ProductDetailsItem.Price? = null,
        planId: String? = null,
        timestamp: Long = System.currentTimeMillis(),
        expiryMs: Long = TimeUnit.DAYS.toMillis(30),
    ): Flow<*>

    /**
     * Each source is an optional suspend lambda, so callers pass only the ones they have.
     */
    fun restoreData(
        userDetails: (suspend () -> UserDetails?)? = null,
        profile: (suspend () -> Profile?)? = null,
        purchase: (suspend () -> PurchaseResult?)? = null,
        priceShownTimeMs: Long? = null,
    ): Flow<AuthResult<*>>

    /**
     * The default filter accepts only statuses for which entitled is true.
     */
    fun purchasePlan(
        planId: String,
        asyncLink: Boolean = false,
        previousToken: String? = null,
        filter: (Receipt.Status) -> Boolean = Receipt.Status::entitled,
    ): Flow<*>

    fun observePurchases(): Flow<UserType?>

    companion object

    interface UserConsent {
        fun recordConsent(
            planId: String,
            timestamp: Long,
        ) {
            // Sends the plan id and timestamp together as one Pair event.
            AccessManager.dispatchEvent(planId to timestamp)
        }
    }
}
