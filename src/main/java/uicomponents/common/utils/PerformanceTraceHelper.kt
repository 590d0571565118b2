package uicomponents.common.utils

/**
 * Named timing traces (time to interactive of a screen): started by name, stopped by the same
 * name.
 */
interface PerformanceTraceHelper {
    fun startTrace(name: String)

    fun stopTrace(name: String)

    /**
     * Stops the trace of this name when one is running.
     */
    fun trace(name: String) = stopTrace(name)
}
