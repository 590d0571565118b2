/*
 * Throttles Compose frames: when awaiters appear, frames are dispatched in the given scope no
 * faster than the current rate. awaitFrame raises that rate to maxRate while it stays suspended,
 * and cancellation or timeout restores initialRate. One lock guards the last frame time, the rate
 * and the pending continuation.
 */
package unnamed

import androidx.compose.runtime.BroadcastFrameClock
import androidx.compose.runtime.MonotonicFrameClock
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.yield

class ThrottledFrameClock(
    private val scope: CoroutineScope,
    private val initialRate: Int = 5,
    private val maxRate: Int = 20,
    private val timeoutMillis: Long = 5_000L,
    private val nanoTimeSource: () -> Long = System::nanoTime
) : MonotonicFrameClock {

    private var lastFrameNanos = 0L
    private var pendingFrame: CancellableContinuation<Unit>? = null
    /**
     * Calls launchFrame when awaiters appear, so each awaited frame passes through the throttle
     * below.
     */
    private val frameClock = BroadcastFrameClock { launchFrame() }
    private val lock = Any()
    private var frameRate = initialRate

    override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R {
        return frameClock.withFrameNanos(onFrame)
    }

    private fun dispatchFrame(frameNanos: Long) {
        frameClock.sendFrame(frameNanos)
        synchronized(lock) {
            lastFrameNanos = frameNanos
        }
    }

    fun launchFrame() {
        val now = nanoTimeSource()
        val period: Long
        val minPeriod: Long
        synchronized(lock) {
            period = now - lastFrameNanos
            // Minimum spacing between frames in nanoseconds; at rate 5 this is 200,000,000.
            minPeriod = 1_000_000_000L / frameRate
        }

        scope.launch {
            if (period >= minPeriod) {
                yield()
                dispatchFrame(now)
            } else {
                // Waits out the rest of the period: 50 ms after the last frame at rate 5 gives a
                // 150 ms delay, and the time is read again after waking.
                val delayMs = (minPeriod - period) / 1_000_000
                delay(delayMs)
                dispatchFrame(nanoTimeSource())
            }
        }
    }

    /**
     * Raises the frame rate to [maxRate] until [timeoutMillis] elapses or the call is cancelled.
     */
    suspend fun awaitFrame() = withTimeoutOrNull(timeoutMillis) {
        // Cancelling an earlier wait first lets its handler reset the state, so at most one
        // continuation is held.
        cancelPendingFrame()
        suspendCancellableCoroutine<Unit> { cont ->
            synchronized(lock) {
                frameRate = maxRate
                pendingFrame = cont
            }
            cont.invokeOnCancellation(CancelHandler()::onCancel)
        }
    }

    fun cancelPendingFrame() {
        synchronized(lock) {
            pendingFrame?.also(CancellableContinuation<Unit>::cancel)
        }
    }

    /**
     * Runs when awaitFrame is cancelled or times out, restoring initialRate and clearing the
     * pending continuation.
     */
    private inner class CancelHandler {
        fun onCancel(e: Throwable?) {
            synchronized(lock) {
                frameRate = initialRate
                pendingFrame = null
            }
        }
    }

    companion object
}
