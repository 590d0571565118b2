/*
 * Handles the second stage of an edition download, after its pages have been requested. On success
 * it records a tracking event and tells every registered download listener for the published GUID
 * that this downloader's second stage is done. It then broadcasts a DOWNLOAD_EDITION_FINISHED
 * action built from the edition's fields. On failure it hands the error to the manager's
 * failure-and-cleanup path.
 */
package com.sollario.timessdk.sdk.published

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.sdk.manager.tracking.ISdkTrackingManager
import unnamed.SdkHolder

class MarkCompleteDeliverListener(val manager: PublishedEditionsManager, val publishedEdition: PublishedEdition, val content: PageCollection, val downloaderType: Class<out IPublishedEditionDownloader>) : IContentManager.IContentListener<PageCollection?> {
    override fun failed(ex: ContentException?) {
        manager.notifyDownloadFailedAndCleanup(publishedEdition.publishedGUID, ex)
    }

    override fun deliverContent(inserted: PageCollection?) {
        //Track Download
        val meta = hashMapOf<String, Any?>(Pair("%DATE%", content.date), Pair("%PUBLICATION_NAME%", (content as? ReaderEdition)?.publicationName)) //Generate tracking meta
        (ReaderManagerHolder.getReaderManager()?.trackingManager as? ISdkTrackingManager)?.trackEvent("feedEdition.download", meta)
        manager.findPublishedEditionDownloadListener(publishedEdition.publishedGUID)?.forEach { it.secondStageComplete(downloaderType) }

        // Errors while building or sending the action are reported, not rethrown, so the state
        // cleanup at the end still runs.
        try {
            val action = Action(Action.ActionName.DOWNLOAD_EDITION_FINISHED, manager.mTag ?: "")
            action.addParam(Action.ActionParam.EDITION_GUID, publishedEdition.editionGUID)
            action.addParam(Action.ActionParam.EDITION_NAME, publishedEdition.name)
            // The raw timestamp is formatted through the SDK manager. If no SDK manager is
            // available, the DATE param is null.
            action.addParam(Action.ActionParam.DATE, SdkHolder.sdkManager?.formatTimeStampToDate(publishedEdition.date))
            action.addParam(Action.ActionParam.PUBLICATION_GUID, publishedEdition.pubGuid)
            action.addParam(Action.ActionParam.APPLICATION_GUID, publishedEdition.applicationGuid)
            action.addParam(Action.ActionParam.PUBLISHED_DATE, publishedEdition.datePublished)
            action.addParam(Action.ActionParam.PUBLICATION_NAME, manager.mReaderManager.getPublicationNameFromGuid(publishedEdition.publicationGUID))

            val actionManager = manager.mReaderManager.actionManager
            actionManager?.notify(action)

        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, manager.mTag, t))
        }
        // Cleanup comes last, after the listeners and the action have seen the finished download.
        manager.cleanupDownloadState(publishedEdition.publishedGUID)
    }
}
