/*
 * Wraps a UserProfileType flow. Through UserProfileTypeCollector, every value is logged and
 * recorded in the view model before it reaches the caller's collector.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.UserAccessViewModel.UserProfileType

class UserProfileTypeFlow(
    private val source: Flow<UserProfileType>,
    private val viewModel: UserAccessViewModel,
) : Flow<UserProfileType> {
    /**
     * Each collect builds its own collector, so two concurrent collectors of this flow each update
     * the view model for every value.
     */
    override suspend fun collect(collector: FlowCollector<UserProfileType>) {
        source.collect(UserProfileTypeCollector(collector, viewModel))
    }
}
