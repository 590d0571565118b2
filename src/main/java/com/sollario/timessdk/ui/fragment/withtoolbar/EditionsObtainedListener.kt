/*
 * Adapts ListEditionsListener callbacks to a single SimpleResult callback: a list is passed on as
 * it arrives, while a failure is reported and then delivered as a null result.
 */
package com.sollario.timessdk.ui.fragment.withtoolbar

import com.sollario.reader_sdk.component.listener.Listeners
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.util.ListEditionsListener

class EditionsObtainedListener(private val listener: Listeners.SimpleResult<List<IBrowsable>?>) : ListEditionsListener {
    override fun editionsObtained(editions: MutableList<IBrowsable>?) {
        listener.result(editions)
    }

    override fun failed(ex: ContentException) {
        ReaderManager.reportError(ex)
        // Null here signals failure to the receiver, though editionsObtained can also pass a null
        // list through unchanged.
        listener.result(null)
    }
}
