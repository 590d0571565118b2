package unnamed

import kotlinx.coroutines.flow.FlowCollector

class BooleanStateCollector(private val viewModel: PaywallViewModel2) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Each value must be a Boolean; it sets the account-linking flag.
        viewModel.setAccountLinkingChecked(value as Boolean)
    }
}
