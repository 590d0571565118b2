package unnamed

import kotlinx.coroutines.flow.FlowCollector

class EntitlementListCollector(private val collector: FlowCollector<Any?>) : FlowCollector<AuthResult> {
    override suspend fun emit(value: AuthResult) {
        val accountEntitlementList = ResultUnwrapper.successOrNull(value)
            ?.data as List<*>?
        accountEntitlementList?.let { collector.emit(accountEntitlementList) }
    }
}
