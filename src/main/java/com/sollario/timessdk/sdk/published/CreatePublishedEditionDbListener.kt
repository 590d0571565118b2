/*
 * Forwards a parsed template edition to the caller once a page collection request finishes,
 * whether it succeeds or fails. The delivered content is ignored, and both outcomes hand on the
 * value given to the constructor.
 */
package com.sollario.timessdk.sdk.published

import android.util.Log
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.timessdk.util.ITemplateEditionListener

internal class CreatePublishedEditionDbListener(private val completion: ITemplateEditionListener?, private val parsedResult: Any?) : IContentManager.IContentListener<PageCollection> {
    /**
     * A failure is only logged. The caller still gets the same parsed result, so it never has to
     * tell the two outcomes apart.
     */
    override fun failed(ex: ContentException?) {
        Log.w(javaClass.simpleName,"failed: ", ex)
        // The cast requires parsedResult to be null or a TemplateEdition. Any other type throws
        // ClassCastException here.
        completion?.obtainedTemplateEdition(parsedResult as TemplateEdition?)
    }

    override fun deliverContent(content: PageCollection?) {
        completion?.obtainedTemplateEdition(parsedResult as TemplateEdition?)
    }
}
