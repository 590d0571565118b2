/*
 * Writes each subscribed flag directly into the view model's subscribedState and emits nothing
 * further, so the most recent flag is the one kept.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class SubscriptionFlagCollector(
    private val viewModel: UserAccessViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        onSubscribedChanged(value)
    }

    private suspend fun onSubscribedChanged(value: Boolean) {
        viewModel.subscribedState.value = value
    }
}
