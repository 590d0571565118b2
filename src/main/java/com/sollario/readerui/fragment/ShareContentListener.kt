/*
 * Receives content from the content manager and, when it is a ReaderEdition, shares the given page
 * through the reader's sharing manager. The edition's publication name, guid and display name are
 * passed along with the page. Errors during sharing, and failures delivered by the content
 * manager, go to ReaderManager.reportError.
 */
package com.sollario.readerui.fragment

import androidx.fragment.app.FragmentActivity
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.BaseContent
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ContentException.ErrorType2.EXCEPTION
import com.sollario.reader_sdk.component.`object`.content.IContent
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import unnamed.PageShareHelper

class ShareContentListener(
    private val containingActivity: FragmentActivity,
    private val page: BaseContent
) : IContentManager.IContentListener<IContent> {
    override fun deliverContent(content: IContent?) {
        // Content must be null or a PageCollection; this cast sits outside the try block in
        // sharePageFromEdition.
        sharePageFromEdition(content as PageCollection?)
    }

    fun sharePageFromEdition(collection: PageCollection?) {
        try {
            // Null content, or a collection that is not a ReaderEdition, ends here without sharing
            // or reporting.
            val edition = collection as? ReaderEdition ?: return
            val sharingManager = ReaderManagerHolder.getReaderManager().sharingManager
            // Any other kind of sharing manager makes this a silent no-op.
            if (sharingManager is PageShareHelper) {
                sharingManager.sharePage(
                    containingActivity,
                    page,
                    edition.publicationName,
                    edition.editionGuid,
                    edition.displayName
                )
            }
        } catch (throwable: Throwable) {
            val exception = ContentException(
                EXCEPTION,
                SearchFragment.TAG
            )
            exception.internalException = throwable
            ReaderManager.reportError(exception)
        }
    }

    override fun failed(e: ContentException?) {
        ReaderManager.reportError(e)
    }
}
