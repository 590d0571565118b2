/*
 * Schedules WidgetRefreshWorker through WorkManager under two unique names. The one-off refresh
 * needs only a network connection. The periodic refresh runs every 30 minutes and also needs the
 * device to be charging. cancelAll cancels both names.
 */
package unnamed

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.calbevel.ink.metro.module.widget.WidgetRefreshWorker
import java.util.concurrent.TimeUnit

class WidgetRefreshScheduler(private val workManager: WorkManager) {
    fun enqueueImmediateRefresh() {
        val request = OneTimeWorkRequest.Builder(WidgetRefreshWorker::class.java)
            .setConstraints(buildConstraints())
            .build()

        // KEEP means that while an immediate refresh is already queued or running, this request is
        // dropped.
        workManager.enqueueUniqueWork(
            IMMEDIATE_WORK_NAME,
            ExistingWorkPolicy.KEEP,
            request
        )
    }

    fun enqueuePeriodicRefresh() {
        // Thirty minutes is above WorkManager's fifteen-minute minimum for periodic work.
        val request = PeriodicWorkRequest.Builder(
            WidgetRefreshWorker::class.java,
            30L,
            TimeUnit.MINUTES
        )
            .setConstraints(buildConstraints(requiresCharging = true))
            .build()

        // UPDATE changes the existing periodic work's specification in place instead of cancelling
        // and re-enqueuing it.
        workManager.enqueueUniquePeriodicWork(
            PERIODIC_WORK_NAME,
            ExistingPeriodicWorkPolicy.UPDATE,
            request
        )
    }

    fun cancelAll() {
        workManager.cancelUniqueWork(PERIODIC_WORK_NAME)
        workManager.cancelUniqueWork(IMMEDIATE_WORK_NAME)
    }

    /**
     * Charging defaults to false, so the immediate refresh waits only for connectivity.
     */
    private fun buildConstraints(requiresCharging: Boolean = false) = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .setRequiresCharging(requiresCharging)
        .build()

    companion object {
        // These names are the keys for unique work, so renaming one leaves the work enqueued under
        // the old name untouched.
        private const val PERIODIC_WORK_NAME = "metro_widget_refresh_work_periodic"
        private const val IMMEDIATE_WORK_NAME = "metro_widget_refresh_work_immediate"
    }
}
