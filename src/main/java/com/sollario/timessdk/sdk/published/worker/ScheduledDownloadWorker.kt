/*
 * A WorkManager job that hands its context and optional edition guid to the published-editions
 * manager's background download routine.
 */
package com.sollario.timessdk.sdk.published.worker

import android.content.Context
import android.util.Log
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import unnamed.SdkHolder

@SuppressWarnings("RestrictedApi")
class ScheduledDownloadWorker(context: Context, workerParams: WorkerParameters) : ListenableWorker(context, workerParams) {

    private val mEditionGuid: String? = workerParams.inputData.getString("editionguid")
    private val context: Context = context
    override fun startWork(): ListenableFuture<Result> {
        val future = SettableFuture.create<Result>()
        try {
            Log.d(
                ScheduledDownloadWorker::class.java.simpleName,
                "startWork: " + System.currentTimeMillis()
            )
            val manager = SdkHolder.sdkManager
            manager?.publishedEditionsManager?.run {
                this.doBackgroundDownload(context, mEditionGuid)
            }
            // Success is set as soon as the call returns, and also when no manager exists and
            // nothing ran. The result does not reflect any work the call may start afterwards.
            future.set(Result.success())
        } catch (e: Exception) {
            // Only exceptions thrown synchronously by the call end up here.
            future.setException(e)
        }
        return future
    }

}
