/*
 * Wraps a flow of Int indices so that, through IndexedStateCollector, its collectors receive the
 * tracker's status for each index.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IndexedStateFlow(
    private val flow: Flow<Any?>,
    private val owner: ProgressTracker,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) =
        flow.collect(IndexedStateCollector(collector, owner))
}
