/*
 * Turns a flow of ValuePair items into one Unit signal per item, using UnitCollector.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UnitFlow(private val flow: Flow<Any?>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(UnitCollector(collector))
    }
}
