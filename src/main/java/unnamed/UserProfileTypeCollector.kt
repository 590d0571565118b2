/*
 * Logs each UserProfileType, stores it in the view model with setUserProfileType, then forwards
 * it. The view model is updated before downstream collectors see the value.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import unnamed.UserAccessViewModel.UserProfileType

class UserProfileTypeCollector(
    private val collector: FlowCollector<UserProfileType>,
    private val viewModel: UserAccessViewModel,
) : FlowCollector<UserProfileType> {
    override suspend fun emit(value: UserProfileType) {
        AppLogger.logger.info("Access: UserProfileType: $value")
        viewModel.setUserProfileType(value)
        collector.emit(value)
    }
}
