/*
 * Runs the first stage of completing an edition download. The delivered PageCollection is marked
 * downloaded, stamped with a download time and stored in the manager's downloaded-editions map
 * under the published GUID. Its pages are then requested with a MarkCompleteDeliverListener that
 * finishes the process. Every failure path, including a null delivery or any thrown error, ends in
 * the manager's failure-and-cleanup call.
 */
package com.sollario.timessdk.sdk.published

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.timessdk.data.model.PublishedEdition
import unnamed.SdkHolder

class MarkCompleteListener(val publishedEdition: PublishedEdition, val manager: PublishedEditionsManager, val downloaderType: Class<out IPublishedEditionDownloader>) : IContentManager.IContentListener<PageCollection?> {

    override fun failed(ex: ContentException?) {
        manager.notifyDownloadFailedAndCleanup(publishedEdition.publishedGUID, ex)
    }

    override fun deliverContent(content: PageCollection?) {
        try {
            // A null delivery is treated as an invalid edition, not as a success.
            if (content == null) {
                manager.notifyDownloadFailedAndCleanup(publishedEdition.publishedGUID, ContentException(ContentException.ErrorType2.INVALID_EDITION, manager.mTag
                        ?: ""))
                return
            }

            //Mark the download as complete
            content.isDownloaded = true
            // The cast throws for content that is not a ReaderEdition. runCatching swallows that
            // error so other collections still go on to storage and page download.
            runCatching {
                //Apply download time where the content is a ReaderEdition
                (content as ReaderEdition).downloadTime = System.currentTimeMillis()
            }

            //Store the downloaded edition
            publishedEdition.publishedGUID?.let { manager.mDownloadedEditions?.put(it, content) }

            //Download pages
            SdkHolder.sdkManager?.readerManager?.contentManager?.downloadPages(content, MarkCompleteDeliverListener(manager, publishedEdition, content, downloaderType))
        } catch (t: Throwable) {
            // Thrown errors are both reported globally and passed to the failure path.
            val error = ContentException(ContentException.ErrorType2.EXCEPTION, manager.mTag
                    ?: "", t)
            ReaderManager.reportError(error)
            manager.notifyDownloadFailedAndCleanup(publishedEdition.publishedGUID, error)
        }
    }
}
