/*
 * Logs a caught throwable and then emits the default ErrorState, so downstream collectors receive
 * a value instead of the error.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class ErrorStateFallback {
    suspend fun emitFallback(
        collector: FlowCollector<ErrorState>,
        e: Throwable,
    ) {
        AppLogger.logger.error(e)
        collector.emit(
            ErrorState.default()
        )
    }
}
