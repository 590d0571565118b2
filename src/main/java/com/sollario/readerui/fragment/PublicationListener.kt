/*
 * Adapts the content manager's publication callback to a plain lambda and tells the fragment when
 * the request ends. On success the lambda runs before downloadsComplete. On failure only
 * downloadsComplete runs, so any cleanup inside the lambda, such as resetLoadingStatus, does not
 * run on that path.
 */
package com.sollario.readerui.fragment

import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderPublication
import unnamed.NewsstandManager

class PublicationListener(
    private val listener: ((ReaderPublication)-> Unit)?,
    private val fragment: NewsstandFragment
) : IContentManager.IContentListener<ReaderPublication> {
    override fun deliverContent(content: ReaderPublication){
        try {
            listener?.let { it(content) }
            fragment.downloadsComplete()
        } catch (e: Throwable) {
            val ex = ContentException(
                ContentException.ErrorType2.EXCEPTION,
                NewsstandFragment.TAG
            )
            ex.setInternalException(e)
            NewsstandManager.reportError(ex)
        }
    }

    /**
     * The original failure is reported after the try block and outside it, so it is still reported
     * if downloadsComplete throws.
     */
    override fun failed(ex: ContentException) {
        try {
            fragment.downloadsComplete()
        } catch (e: Throwable) {
            val exception = ContentException(
                ContentException.ErrorType2.EXCEPTION,
                NewsstandFragment.TAG
            )
            exception.setInternalException(e)
            NewsstandManager.reportError(exception)
        }

        val e = ContentException(
            ContentException.ErrorType2.EXCEPTION,
            NewsstandFragment.TAG
        )
        e.setInternalException(ex)
        NewsstandManager.reportError(e)
    }

}
