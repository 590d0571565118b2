/*
 * Lets callers publish GlobalEvent values to every collector of events, a read-only view of one
 * shared flow.
 */
package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

import uicomponents.common.event.GlobalEvent

class GlobalEventBus {

    private val mutableEvents = MutableSharedFlow<GlobalEvent>(extraBufferCapacity = 1)

    val events: SharedFlow<GlobalEvent>
        get() = mutableEvents

    fun publish(event: GlobalEvent) {
        // tryEmit never suspends: it returns false and drops the event when the single spare
        // buffer slot is full behind a slow collector.
        val success = mutableEvents.tryEmit(event)
        Logger.log("publish GlobalEvent: $event, success: $success")
    }
}
