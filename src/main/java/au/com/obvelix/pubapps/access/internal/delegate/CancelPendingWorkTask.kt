package au.com.obvelix.pubapps.access.internal.delegate

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import unnamed.j4h
import unnamed.x0j

/**
 * Cancels the pending [x0j] tasks tagged `entitlements_task_tag`.
 *
 * If cancelling fails, the error is logged and the delegate's launched flag is reset.
 */
internal class CancelPendingWorkTask(
    private val context: Context,
    private val delegate: UserTypeDelegate,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Errors from the cancel call never propagate, so invoke always returns normally.
        runCatching {
            x0j.a.a(context).c("entitlements_task_tag")
        }.onFailure { error ->
            j4h.a.t(error, "Access: Failed to cancel WorkManager tasks at perform start.")
            delegate.launched.set(false)
        }
    }
}
