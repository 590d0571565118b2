package au.com.obvelix.pubapps.core.billing

import kotlinx.coroutines.flow.Flow
import unnamed.BillingManager
import unnamed.PaymentRequest
import unnamed.PurchaseResult

interface Billing {

    fun purchase(planId: String, previousToken: String?): Flow<*>

    fun observeResults(): Flow<*>
    fun observeEntitlements(): Flow<*>
    fun launchPurchase(payment: PaymentRequest): Flow<*>
    fun queryPurchases(vararg ids: String): Flow<*>

    /**
     * Status is required; message and cause are optional and passed to java.lang.Exception.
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
        /**
         * By default every result yields false.
         */
        fun onResult(result: PurchaseResult): Boolean = false
    }

    companion object INSTANCE {
        /**
         * Each call delegates to BillingManager.getInstance().
         */
        fun create(): Billing {
            return BillingManager.getInstance()
        }
    }
}
