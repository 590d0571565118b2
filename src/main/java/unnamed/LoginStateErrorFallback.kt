/*
 * Logs a caught throwable, then emits NOT_LOGGEDIN_AND_NOT_SUBSCRIBED, so a failure reaches
 * collectors as a logged-out, unsubscribed user.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import unnamed.UserAccessViewModel.UserProfileType

internal class LoginStateErrorFallback {
    suspend fun emitFallback(
        collector: FlowCollector<UserProfileType>,
        e: Throwable,
    ) {
        AppLogger.logger.error(e)
        collector.emit(
            UserProfileType.NOT_LOGGEDIN_AND_NOT_SUBSCRIBED
        )
    }
}
