/*
 * Passes ListEditionsListener callbacks to one SimpleResult: a list, which may be null, is passed
 * straight through, while a failure is reported and then delivered as null, the same as a null
 * list.
 */
package com.sollario.timessdk.ui.activity

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.reader_sdk.component.listener.Listeners.SimpleResult
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.util.ListEditionsListener

class EditionsListenerAdapter(private val listener: SimpleResult<List<IBrowsable>?>) : ListEditionsListener {
    override fun editionsObtained(list: List<IBrowsable>?) {
        listener.result(list)
    }

    override fun failed(error: ContentException?) {
        ReaderManager.reportError(error)
        listener.result(null)
    }
}
