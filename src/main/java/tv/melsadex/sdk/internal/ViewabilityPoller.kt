/*
 * Recomputes the view's visible rectangle on the main looper every intervalMs and passes each
 * non-null result to the callback. start replaces any running loop and stop cancels it. Each run
 * reschedules itself only while it is still the current pendingTask, so a stopped or replaced loop
 * ends after at most one more run.
 */
package tv.melsadex.sdk.internal

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View

/**
 * Polls view visibility at regular intervals using Handler.postDelayed.
 */
internal class ViewabilityPoller(
    private val view: View,
    private val onVisibilityChanged: (VisibleRect) -> Unit,
    private val intervalMs: Long,
    private val fullAreaRequired: Boolean
) {
    private val handler: Handler = Handler(Looper.getMainLooper())
    private var pendingTask: Runnable? = null

    fun start() {
        stop()
        val task = object : Runnable {
            override fun run() {
                // Any exception is logged rather than rethrown, so a single failed calculation
                // does not end the polling loop.
                try {
                    val rect = ViewRectCalculator.calculateVisibleRect(view, fullAreaRequired)
                    if (rect != null) {
                        onVisibilityChanged(rect)
                    }
                } catch (e: Exception) {
                    Log.e("ViewabilityPolling", "Error in viewability polling", e)
                }
                // Reschedule only while this task is still the active one
                if (pendingTask === this) {
                    handler.postDelayed(this, intervalMs)
                }
            }
        }
        pendingTask = task
        handler.post(task)
    }

    /**
     * removeCallbacks cancels a run that has not started yet. A run already in progress sees that
     * pendingTask has been cleared and does not reschedule.
     */
    fun stop() {
        pendingTask?.let { handler.removeCallbacks(it) }
        pendingTask = null
    }

    companion object
}
