package au.com.obvelix.pubapps.access.internal.delegate

import android.content.Context
import androidx.work.WorkManager
import kotlinx.coroutines.CoroutineScope
import unnamed.Logger

/**
 * Cancels the pending [WorkManager] tasks tagged `entitlements_task_tag`.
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
            WorkManager.getInstance(context).cancelAllWorkByTag("entitlements_task_tag")
        }.onFailure { error ->
            Logger.w(error, "Access: Failed to cancel WorkManager tasks at perform start.")
            delegate.launched.set(false)
        }
    }
}
