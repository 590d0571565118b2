/*
 * A WorkManager job that refreshes the published-editions list for the account and application
 * guids taken from its input data. It returns a future that is settled by the list callback. A
 * non-null model means success and a null model means failure. A reported error becomes the
 * future's exception. The job fails at once when no published-editions manager is available.
 */
package com.sollario.timessdk.sdk.published.worker

import android.content.Context
import android.util.Log
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.data.model.PublishedEditionsModel
import com.sollario.timessdk.util.PublishedEditionsListener
import unnamed.SdkHolder

@SuppressWarnings("RestrictedApi")
class PublishedEditionListRefreshWorker(context: Context, workerParams: WorkerParameters) : ListenableWorker(context, workerParams) {

    private val mEditionGuid: String? = workerParams.inputData.getString("editionguid")
    private val mCurrentPublishedGuid: String? = workerParams.inputData.getString("publishedGuid")
    private val mAccountGuidGuid: String? = workerParams.inputData.getString("accountGuid")
    private val mApplicationGuid: String? = workerParams.inputData.getString("applicationGuid")
    override fun startWork(): ListenableFuture<Result> {
        val future = SettableFuture.create<Result>()
        try {
            Log.d(
                    PublishedEditionListRefreshWorker::class.java.simpleName,
                    "startWork: " + System.currentTimeMillis()
            )
            val manager = SdkHolder.sdkManager
            // The early return keeps the future from being settled twice and skips the download
            // call.
            if (manager?.publishedEditionsManager == null) {
                future.set(Result.failure())
                return future
            }
            manager.publishedEditionsManager?.run {
                // Only the account and application guids are passed, and the first and fourth
                // arguments are null.
                this.downloadPublishedEditions(null,mAccountGuidGuid,mApplicationGuid,null,object : PublishedEditionsListener{
                    override fun publishedEditionsObtained(publishedEditions: PublishedEditionsModel?) {
                        // A null model is treated as a failed refresh, not as an empty success.
                        if(publishedEditions!=null) {
                            future.set(Result.success())
                        }else{
                            future.set(Result.failure())
                        }
                    }

                    override fun failed(ex: ContentException?) {
                        // The content error becomes the exception of the returned future.
                        future.setException(ex!!)
                    }
                })
            }
        } catch (e: Exception) {
            // Exceptions thrown while starting the refresh become a failed future.
            future.setException(e)
        }
        return future
    }

}
