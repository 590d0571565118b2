/*
 * Turns the result of a published-editions download into the browser's SimpleResult callback. A
 * failure is reported and delivered as null. A null model falls back to the editions the
 * fragment's manager already holds, flattened into one list.
 */
package com.sollario.timessdk.ui.fragment.withtoolbar

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.reader_sdk.component.listener.Listeners.SimpleResult
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.data.model.PublishedEditionsModel
import com.sollario.timessdk.util.PublishedEditionsListener

internal class EditionsListener(private val listener: SimpleResult<List<IBrowsable>?>,
                                private val fragment: PublishedEditionsWithToolbarFragment) : PublishedEditionsListener {
    override fun failed(e: ContentException?) {
        ReaderManager.reportError(e)
        listener.result(null)
    }

    override fun publishedEditionsObtained(pubModel: PublishedEditionsModel?) {
        if (pubModel == null) {
            // A null model can still yield a list when the fragment's sdkManager has cached
            // editions; a null anywhere along the chain delivers null.
            listener.result(fragment.sdkManager?.publishedEditionsManager?.getPublishedEditions()?.getFlattenedList() )
        } else {
            listener.result(pubModel.getFlattenedList())
        }
    }
}
