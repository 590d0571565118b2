/*
 * Forwards each account result's value downstream as a list, and drops results whose value is
 * null.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class EntitlementListCollector(private val collector: FlowCollector<Any?>) : FlowCollector<AuthResult<*>> {
    override suspend fun emit(value: AuthResult<*>) {
        val accountEntitlementList = value.valueOrNull() as List<*>?
        accountEntitlementList?.let { collector.emit(accountEntitlementList) }
    }
}
