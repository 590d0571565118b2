/*
 * Logs a caught throwable, then emits UserProfile.EMPTY_USER_PROFILE, the same value
 * UserProfileMapper emits when there is no profile.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import uicomponents.model.paywall.UserProfile

internal class ProfileErrorFallback {
    suspend fun emitFallback(
        collector: FlowCollector<UserProfile>,
        e: Throwable,
    ) {
        AppLogger.logger.error(e)
        collector.emit(
            UserProfile.EMPTY_USER_PROFILE
        )
    }
}
