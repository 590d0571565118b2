/*
 * A WorkManager job that makes sure one published edition is on the device. It reads an optional
 * edition guid and the publishedGuid the caller already holds. It picks the edition by guid, or
 * the first one in the flattened list when no guid was given. When the publishedGUIDs match, the
 * job succeeds at once. Otherwise it starts a download, and the returned future is completed later
 * from the download callbacks. A missing edition or manager gives a failure result, and setup
 * exceptions become a failed future.
 */
package com.sollario.timessdk.sdk.published.worker

import android.content.Context
import android.util.Log
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.data.model.PublishedEditionContentModel
import com.sollario.timessdk.sdk.published.IPublishedEditionDownloader
import com.sollario.timessdk.util.IPublishedEditionListener
import com.sollario.timessdk.util.ITemplateEditionListener
import unnamed.SdkHolder

@SuppressWarnings("RestrictedApi")
class PublishedEditionBackgroundDownloadWorker(context: Context, workerParams: WorkerParameters) : ListenableWorker(context, workerParams) {

    /**
     * When this is null, the worker falls back to the first edition in the flattened list.
     */
    private val mEditionGuid: String? = workerParams.inputData.getString("editionguid")
    /**
     * Compared with the chosen edition's publishedGUID to decide whether a download is needed at
     * all.
     */
    private val mCurrentPublishedGuid: String? = workerParams.inputData.getString("publishedGuid")
    override fun startWork(): ListenableFuture<Result> {
        // The future is returned right away and is settled later from the callbacks, so the work
        // stays pending until one of them fires.
        val future = SettableFuture.create<Result>()
        try {
            Log.d(
                    PublishedEditionBackgroundDownloadWorker::class.java.simpleName,
                    "startWork: " + System.currentTimeMillis()
            )
            val manager = SdkHolder.sdkManager
            manager?.publishedEditionsManager?.run {
                val publishedEdition: PublishedEdition? = if (mEditionGuid == null) {
                    // On an empty list, get(0) throws an index exception. The catch below turns
                    // that into a failed future.
                    getPublishedEditions()?.getFlattenedList()?.get(0)
                } else {
                    this.findPublishedEdition(mEditionGuid)
                }
                if (publishedEdition != null) {
                    // Equal guids mean this publication is already present, so only the else
                    // branch, which marks success, runs.
                    if (publishedEdition.publishedGUID != mCurrentPublishedGuid) {
                        Log.d(
                            PublishedEditionBackgroundDownloadWorker::class.java.simpleName,
                            "downloading " + publishedEdition?.getName() + " - editionGuid: {" + publishedEdition?.editionGUID + " - publishedGuid: {" + publishedEdition?.publishedGUID + " "
                        )
                        // Only secondStageComplete and failed settle the future. The other three
                        // callbacks just log progress.
                        val listener: IPublishedEditionListener =
                            object : IPublishedEditionListener {
                                override fun progressUpdate(
                                    editionGuid: String,
                                    stageProgress: Int,
                                    stageTotal: Int,
                                    current: Int,
                                    total: Int
                                ) {
                                    Log.d(
                                        this.javaClass.simpleName,
                                        "progressUpdate: " + current + "/" + total + ", " + editionGuid
                                    )
                                }

                                override fun firstStageComplete(fileList: PublishedEditionContentModel?) {
                                    Log.d(
                                        this.javaClass.simpleName,
                                        "firstStageComplete: " + publishedEdition.editionGUID
                                    )
                                }

                                override fun secondStageComplete(downloaderType: Class<out IPublishedEditionDownloader>) {
                                    Log.d(
                                        this.javaClass.simpleName,
                                        "secondStageComplete: " + publishedEdition.editionGUID
                                    )
                                    // Success is reported only after the second stage, not after
                                    // the file list or the first stage.
                                    future.set(Result.success())

                                }

                                override fun failed(ex: ContentException) {
                                    Log.d(
                                        this.javaClass.simpleName,
                                        "failed: " + publishedEdition.editionGUID
                                    )
                                    // Passes the download error through as the future's exception,
                                    // so the work ends as failed.
                                    future.setException(ex)
                                }

                                override fun downloadedFileList(fileModel: PublishedEditionContentModel?) {
                                    Log.d(
                                        this.javaClass.simpleName,
                                        "downloadedFileList: " + publishedEdition.editionGUID
                                    )
                                }
                            }
                        // The template-edition callback has an empty body.
                        val templateListener: ITemplateEditionListener =
                            object : ITemplateEditionListener {
                                override fun obtainedTemplateEdition(templateEdition: TemplateEdition?) {

                                }
                            }
                        val sdk = SdkHolder.sdkManager
                        // Looks up the SDK holder again rather than reusing the manager captured
                        // above.
                        sdk?.publishedEditionsManager?.downloadPublishedEdition(
                            publishedEdition,
                            listener,
                            templateListener
                        )
                    } else {
                        Log.d(
                                PublishedEditionBackgroundDownloadWorker::class.java.simpleName,
                                "already downloaded " + publishedEdition?.getName() + " - editionGuid: {" + publishedEdition?.editionGUID + " - publishedGuid: {" + publishedEdition?.publishedGUID + " "
                        )
                        future.set(Result.success())
                    }
                } else {
                    // Neither the given guid nor the list produced an edition.
                    future.set(Result.failure())
                }
            }
            // Runs after the run block. It sets failure when the manager or its published-editions
            // manager is null, which is the case where the block above was skipped.
            if (manager?.publishedEditionsManager == null) {
                future.set(Result.failure())
            }
        } catch (e: Exception) {
            // Catches exceptions thrown while choosing or starting the download. Exceptions raised
            // later inside callbacks are not caught here.
            future.setException(e)
        }
        return future
    }

}
