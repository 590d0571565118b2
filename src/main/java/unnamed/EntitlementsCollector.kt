/*
 * Unwraps profile lists from API responses for the wrapped collector, skipping responses whose
 * mapped data is null.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

import uicomponents.model.paywall.UserProfile

class EntitlementsCollector(
    private val collector: FlowCollector<List<UserProfile>>,
) : FlowCollector<ApiResponse> {
    override suspend fun emit(value: ApiResponse) {
        val data = ProfileOptionalMapper.map(value)?.data
        // Responses without data are skipped
        if (data != null) {
            collector.emit(data)
        }
    }
}
