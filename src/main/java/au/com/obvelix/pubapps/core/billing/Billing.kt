/*
 * Defines billing as flows for plans, purchases, payments, product details and events, along with
 * a status-carrying exception, a status enum and a purchase-result callback whose default handler
 * returns false. The companion's create hands out the shared manager.
 */
package au.com.obvelix.pubapps.core.billing

import kotlinx.coroutines.flow.Flow
import unnamed.AuthResult
import unnamed.BillingManager
import unnamed.SubscriptionPurchase

interface Billing {

    fun getPlanFlow(planId: String, previousToken: String?): Flow<*>

    val events: Flow<Any?>
    fun observePurchases(selector: ((List<SubscriptionPurchase>) -> List<SubscriptionPurchase>)?): Flow<*>
    fun submitPayment(payment: SubscriptionPurchase): Flow<*>
    fun getProductDetailsFlow(vararg ids: String): Flow<*>

    /**
     * The superclass is named as java.lang.Exception because, inside Billing, the bare name
     * Exception refers to this nested class.
     */
    class Exception(
        val status: BillingStatus,
        message: String? = null,
        cause: Throwable? = null
    ) : java.lang.Exception(message, cause)

    enum class BillingStatus {
        Success,
        NotSupported,
        Unavailable,
        Internal,
        PlanOwned,
        PlanNotOwned,
        PlanInvalid,
        Canceled,
        Unknown
    }

    interface Callback {
        fun onPurchaseResult(result: AuthResult<*>): Boolean = false
    }

    companion object INSTANCE {
        /**
         * Each call delegates to BillingManager.getOrCreate(), which makes the instance on first use.
         */
        fun create(): Billing {
            return BillingManager.getOrCreate()
        }
    }
}
