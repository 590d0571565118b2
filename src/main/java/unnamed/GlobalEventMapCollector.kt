package unnamed

import kotlinx.coroutines.flow.FlowCollector
import uicomponents.common.event.GlobalEvent

class GlobalEventMapCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Each reset event is replaced by a fresh default tab spec
        val event = value as GlobalEvent.Reset
        downstream.emit(PaywallViewModel2.TabSpec(0, true, null, true))
    }
}
