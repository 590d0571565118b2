package au.com.obvelix.pubapps.access.internal.delegate

import au.com.obvelix.pubapps.account.validation.model.Receipt
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import unnamed.AuthResult
import unnamed.UserType

/**
 * Turns the purchase carried by each value into a [Receipt] and emits the matching
 * entitlements flow, or the empty [UserType.Entitled] default when no entitlements flow is available.
 */
internal class PurchaseFlowBuilder(
    private val delegate: UserTypeDelegate
) {

    suspend operator fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        // The cast is non-nullable, so a null value or one that is not an AuthResult throws
        // ClassCastException.
        val purchase = delegate.extractPurchaseFrom(value as AuthResult<*>)
        // Entitlements are still emitted without a purchase, using a null receipt.
        if (purchase == null) emitEntitlements(collector, receipt = null)
        else {
            val processed = with(delegate) { purchase.processPurchase() }
            // A null processed purchase also gives a null receipt.
            val receipt = processed?.let { delegate.toReceipt(it) }
            emitEntitlements(collector, receipt)
        }
    }

    private suspend fun emitEntitlements(collector: FlowCollector<Any?>, receipt: Receipt?) {
        // If no entitlements flow exists, exactly one default UserType.Entitled.empty() value is emitted instead.
        collector.emitAll(
            (with(delegate) {
                account.entitlementsFlowDefault(clazz, receipt)
            })?.let { ReceiptEntitlementFlow(it, delegate, receipt) } ?: flowOf(UserType.Entitled.empty())
        )
    }
}
