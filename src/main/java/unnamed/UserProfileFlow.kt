/*
 * Turns a stream of nullable UserType into UserProfile values. Each collect collects the source
 * through a new UserProfileMapper.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import uicomponents.model.paywall.UserProfile

class UserProfileFlow(
    private val source: Flow<UserType?>,
) : Flow<UserProfile> {
    override suspend fun collect(collector: FlowCollector<UserProfile>) {
        source.collect(UserProfileMapper(collector))
    }
}
