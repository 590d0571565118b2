/*
 * Hands each ProfileDetails to the view model's onProfileDetails first, then forwards the same
 * value unchanged to the wrapped collector.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class ProfileCollector(
    private val collector: FlowCollector<ProfileDetails>,
    private val viewModel: UserAccessViewModel,
) : FlowCollector<ProfileDetails> {
    override suspend fun emit(value: ProfileDetails) {
        viewModel.onProfileDetails(value)
        collector.emit(value)
    }
}
