/*
 * Background job that reloads widget data through the repository, then redraws every
 * MetroAppWidget. WorkManager passes in the context and parameters, and Hilt supplies the
 * repository.
 */
package com.calbevel.ink.metro.module.widget

import android.content.Context

import androidx.glance.appwidget.updateAll
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters

import com.calbevel.ink.metro.module.widget.data.WidgetModelRepository

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

import java.util.concurrent.CancellationException

import unnamed.Logger
import unnamed.MetroAppWidget

@HiltWorker
class WidgetRefreshWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val repository: WidgetModelRepository
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        return try {
            Logger.info("WidgetRefreshWorker: Starting background fetch")
            repository.refresh()
            // Runs after refresh returns, so the redraw uses the newly fetched data.
            MetroAppWidget().updateAll(applicationContext)

            Logger.info("WidgetRefreshWorker: Widget UI refresh triggered.")
            Result.success()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.error(e, "WidgetRefreshWorker: Failed to refresh widget")
            Result.failure()
        }
    }
}
