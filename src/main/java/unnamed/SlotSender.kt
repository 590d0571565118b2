package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Keeps the latest value of two inputs and passes both to [send] once each input has delivered one.
 */
internal class SlotSender(
    private val send: suspend (item0: Any?, item1: Any?, type: InputSource) -> Unit
) {
    private val readySignal = CompletableDeferred<Unit>()
    private val mutex = Mutex()
    private val slots = Array(2) { CompletableDeferred<Unit>() }
    private val values = Array<Any?>(2) { Sentinels.unset() }

    /** A further value for a slot waits until the first combined send has completed. */
    suspend fun sendValue(slot: Int, value: Any?) {
        // A slot's first value goes straight through; later values for that slot wait until one
        // combined send has happened.
        if (slots[slot].isCompleted) readySignal.await() else slots[slot].complete(Unit)
        mutex.withLock {
            // Checked before storing, so INITIAL marks the send that fills the last unset slot.
            val isInitial = values.any { it === Sentinels.unset() }
            values[slot] = value
            if (values.any { it === Sentinels.unset() }) return // partner not arrived yet
            send(
                values[0], values[1],
                if (isInitial) {
                    InputSource.INITIAL
                } else {
                    if (slot == 0) InputSource.RECEIVER else InputSource.OTHER
                }
            )
            readySignal.complete(Unit)
        }
    }
}
