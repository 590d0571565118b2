/*
 * Emits each progress value, then returns false for a DONE status, so a loop that continues while
 * this returns true ends right after emitting it.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class ActiveStateCollector : suspend (FlowCollector<ProgressTracker.Progress>, ProgressTracker.Progress) -> Boolean {

    override suspend fun invoke(collector: FlowCollector<ProgressTracker.Progress>, value: ProgressTracker.Progress): Boolean {
        collector.emit(value)
        return value.status != ProgressTracker.Status.DONE
    }

}
