/*
 * Handles the section stage of an edition load. It stores the fetched section list on the edition
 * and then asks the TemplateReader for pullouts, passing along the caller's listener. That
 * listener therefore hears back only after both stages are done. A fetch failure goes directly to
 * the caller's listener, and anything thrown here is reported rather than propagated.
 */
package com.sollario.timessdk.ui.fragment.reader

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.content.IContentManager.IContentListListener
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ContentException.ErrorType2.EXCEPTION
import com.sollario.reader_sdk.component.`object`.content.IContent
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplateSection

class SectionsContentListener(
    private val edition: TemplateEdition?,
    private val reader: TemplateReader,
    private val listener: IContentListListener<List<IContent>>?
) : IContentListListener<List<IContent>> {

    override fun deliverContent(deliverable: List<IContent>?) {
        try {
            edition?.setTemplateSections(deliverable as List<TemplateSection>?)
            // The caller's listener is passed on unchanged, so obtainPullouts either delivers
            // cached pullouts to it or wraps it in an EditionContentListener for a further fetch.
            reader.obtainPullouts(edition, listener)
        } catch (iT: Throwable) {
            ReaderManager.reportError(ContentException(EXCEPTION, TemplateReader.TAG, iT))
        }
    }

    override fun failed(ex: ContentException) {
        if (listener != null) {
            listener.failed(ex)
        }
    }
}
