/*
 * Receives the result of fetching a downloaded edition's section. A successful template edition is
 * cached on the manager under its published GUID and returned to the caller. A failure returns
 * null to the caller.
 */
package com.sollario.timessdk.sdk.published

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.util.ITemplateEditionListener

internal class LoadDownloadedEditionContentListener(private val publishedEdition: PublishedEdition?, private val completion: ITemplateEditionListener?, private val manager: PublishedEditionsManager) :
        IContentManager.IContentListener<PageCollection> {

    /**
     * The exception is dropped. The caller only sees null.
     */
    override fun failed(ex: ContentException?) {
        completion?.obtainedTemplateEdition(null)
    }

    override fun deliverContent(content: PageCollection?) {
        try {
            if (content is TemplateEdition) {
                // Nothing is cached if the published edition, its GUID or the manager's map is
                // null. The completion still runs.
                publishedEdition?.publishedGUID?.let { manager.mDownloadedEditions?.put(it, content) }
                // Content that is not a TemplateEdition is neither cached nor passed to the
                // completion.
                completion?.obtainedTemplateEdition(content)
            }
        } catch (t: Throwable) {
            // An exception thrown by the cache put or by the completion is reported here. The
            // completion is not called again.
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, manager.mTag, t))
        }
    }
}
