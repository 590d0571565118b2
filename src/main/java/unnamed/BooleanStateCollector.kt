/*
 * Passes each collected value, cast to Boolean, to the view model's account-linking checked
 * setter.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class BooleanStateCollector(private val viewModel: PremiumPaywallViewModel) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        viewModel.setAccountLinkingChecked(value as Boolean)
    }
}
