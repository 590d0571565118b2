/*
 * Keeps one running Firebase trace per name in a map. Every read and write of the map holds its
 * lock, so starts and stops from different threads see the same entries.
 */
package uicomponents.common.utils

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

/**
 * Runs each named trace as a Firebase Performance trace.
 */
class FirebasePerformanceTraceHelper(
    private val performance: () -> FirebasePerformance = { FirebasePerformance.getInstance() },
) : PerformanceTraceHelper {

    private val traces = mutableMapOf<String, Trace>()

    override fun startTrace(name: String) {
        synchronized(traces) {
            traces.remove(name)?.stop()
            // If Firebase or the trace throws, nothing is stored, and a later stop for this name
            // does nothing.
            runCatching { performance().newTrace(name).also { it.start() } }.getOrNull()?.let { traces[name] = it }
        }
    }

    override fun stopTrace(name: String) {
        synchronized(traces) { traces.remove(name)?.stop() }
    }
}
