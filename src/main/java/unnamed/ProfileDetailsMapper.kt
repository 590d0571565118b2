/*
 * Converts each IconState into a ProfileDetails, copying the purchase state and the subscribed
 * flag, and forwards it downstream.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class ProfileDetailsMapper(
    private val collector: FlowCollector<ProfileDetails>,
) : FlowCollector<IconState> {
    override suspend fun emit(value: IconState) {
        // A null listItem yields an empty name and description, which never match the substring
        // check in LoginStateMapper.
        collector.emit(
            ProfileDetails(
                purchaseState = value.purchaseState,
                subscribed = value.subscribed,
                name = value.listItem?.name ?: "",
                description = value.listItem?.description ?: ""
            )
        )
    }
}
