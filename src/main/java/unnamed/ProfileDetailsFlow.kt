/*
 * Turns an IconState flow into a ProfileDetails flow. Each collect collects the source through a
 * new ProfileDetailsMapper.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProfileDetailsFlow(
    private val source: Flow<IconState>,
) : Flow<ProfileDetails> {
    override suspend fun collect(collector: FlowCollector<ProfileDetails>) {
        source.collect(ProfileDetailsMapper(collector))
    }
}
