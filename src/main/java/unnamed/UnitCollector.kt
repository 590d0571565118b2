/*
 * Replaces each ValuePair with Unit; any other value fails the cast and throws.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class UnitCollector(private val collector: FlowCollector<Unit>) :
    FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        value as ValuePair<*, *>
        collector.emit(Unit)
    }

}
