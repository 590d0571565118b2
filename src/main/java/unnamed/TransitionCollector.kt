/*
 * Forwards only (previous, current) status pairs that enter DONE from another status; pairs that
 * stay DONE, and all other transitions, are dropped.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class TransitionCollector(
    private val collector: FlowCollector<Any?>,
) :
    FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val (ownerPreviousState, ownerState) = value as ValuePair<ProgressTracker.Status, ProgressTracker.Status>
        if (ownerPreviousState != ProgressTracker.Status.DONE && ownerState == ProgressTracker.Status.DONE) {
            collector.emit(value)
        }
    }

}
