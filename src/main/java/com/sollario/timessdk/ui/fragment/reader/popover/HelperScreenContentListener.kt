/*
 * Receives the result of the helper screen's image load and only logs it: an error entry on
 * failure and a debug entry on delivery. The delivered content itself is not used.
 */
package com.sollario.timessdk.ui.fragment.reader.popover

import android.util.Log
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ByteContent
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.IContent

class HelperScreenContentListener : IContentManager.IContentListener<IContent> {
    override fun deliverContent(content: IContent?) {
        // The cast succeeds for null or for a ByteContent. Any other IContent type throws a
        // ClassCastException here.
        onByteContent(content as ByteContent?)
    }

    override fun failed(ex: ContentException) {
        Log.e(FragmentHelperScreen::class.java.simpleName, "failed: ", ex)
    }

    /**
     * Ignores its argument and only logs that content arrived.
     */
    fun onByteContent(content: ByteContent?) {
        Log.d(FragmentHelperScreen::class.java.simpleName, "deliverContent: ")
    }
}
