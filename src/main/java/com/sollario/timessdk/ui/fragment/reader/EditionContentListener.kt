/*
 * Stores a fetched pullout list on the edition, if there is one, and then hands the same list to
 * an optional downstream listener. Anything thrown while casting or delivering is reported through
 * ReaderManager.reportError instead of being propagated. A fetch failure is passed straight on to
 * the downstream listener when one is set.
 */
package com.sollario.timessdk.ui.fragment.reader

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.content.IContentManager.IContentListListener
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ContentException.ErrorType2.EXCEPTION
import com.sollario.reader_sdk.component.`object`.content.IContent
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePullout

class EditionContentListener(
    private val edition: TemplateEdition?,
    private val listener: IContentListListener<List<IContent>>?
) : IContentListListener<List<IContent>> {

    override fun deliverContent(deliverable: List<IContent>?) {
        try {
            edition?.setTemplatePullouts(deliverable as List<TemplatePullout>?)
            if (listener != null) {
                listener.deliverContent(deliverable as MutableList<out IContent>)
            }
        } catch (iT: Throwable) {
            // Any throwable here, including a failed cast, ends in an error report tagged with the
            // reader's TAG, and the downstream listener then receives no failed callback.
            ReaderManager.reportError(ContentException(EXCEPTION, TemplateReader.TAG, iT))
        }
    }

    override fun failed(ex: ContentException) {
        if (listener != null) {
            listener.failed(ex)
        }
    }
}
