/*
 * Casts each value to an Int index and emits the owner's statusAt result in its place; a non-Int
 * value throws.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class IndexedStateCollector(
    private val collector: FlowCollector<Any?>,
    private val owner: ProgressTracker,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        owner.statusAt(value as Int).run {
            collector.emit(this)
        }
    }

}
