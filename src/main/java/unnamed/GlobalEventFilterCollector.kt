/*
 * Passes only reset global events to the downstream collector and silently drops every other
 * emitted value.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import uicomponents.common.event.GlobalEvent

class GlobalEventFilterCollector(private val downstream: FlowCollector<Any?>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is GlobalEvent.Reset) {
            downstream.emit(value)
        }
    }
}
