/*
 * Content-delivery version of the same permit countdown. Each delivery takes one permit from the
 * application's semaphore, and the listener receives the editions model once none remain. The
 * delivered content itself is not used.
 */
package com.sollario.timessdk.sdk.published

import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.timessdk.data.model.PublishedEditionsModel
import com.sollario.timessdk.util.PublishedEditionsListener

class UpdateDownloadedEditionsContentListener(var listener: PublishedEditionsListener?, var manager: PublishedEditionsManager, var applicationGuid: String,
                                              var publishedEditions: PublishedEditionsModel?): IContentManager.IContentListener<PageCollection?> {
    /**
     * A failure goes straight to the listener and takes no permit, so it does not advance the
     * countdown.
     */
    override fun failed(ex: ContentException?) {
        listener?.failed(ex)
    }

    override fun deliverContent(content: PageCollection?) {

        manager.mLoadSemaphore[applicationGuid]?.acquire()
        if (manager.mLoadSemaphore[applicationGuid]?.availablePermits() == 0) {
            listener?.publishedEditionsObtained(publishedEditions)
        }
    }
}
