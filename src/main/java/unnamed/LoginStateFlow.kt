/*
 * Wraps a ProfileDetails flow as a flow of UserProfileType. Each collect collects the source
 * through a fresh LoginStateMapper.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.UserAccessViewModel.UserProfileType

class LoginStateFlow(
    private val source: Flow<ProfileDetails>,
) : Flow<UserProfileType> {
    override suspend fun collect(collector: FlowCollector<UserProfileType>) {
        source.collect(LoginStateMapper(collector))
    }
}
