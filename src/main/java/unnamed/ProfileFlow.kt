/*
 * Wraps a ProfileDetails flow. Through ProfileCollector, each item goes to the view model before
 * it reaches the downstream collector.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProfileFlow(
    private val source: Flow<ProfileDetails>,
    private val viewModel: UserAccessViewModel,
) : Flow<ProfileDetails> {
    override suspend fun collect(collector: FlowCollector<ProfileDetails>) {
        source.collect(ProfileCollector(collector, viewModel))
    }
}
