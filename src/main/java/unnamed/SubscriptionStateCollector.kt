/*
 * Logs each subscription flag and then passes it to the view model's updateSubscribed. Unlike
 * SubscriptionFlagCollector, it does not set subscribedState directly.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class SubscriptionStateCollector(
    private val viewModel: UserAccessViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        AppLogger.logger.info("Access: Subscription info updated - isSubscribed: $value")
        onSubscriptionChanged(value)
    }

    private suspend fun onSubscriptionChanged(value: Boolean) {
        viewModel.updateSubscribed(value)
    }
}
