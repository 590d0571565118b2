package com.sollario.timessdk.ui.fragment.reader.popover

import android.os.Bundle
import android.os.Parcelable
import com.sollario.configlib.model.HelperScreen
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.`object`.content.ContentException
import unnamed.ColorParser

/**
 * A helper screen page that plays the screen's video (autoplay): the Brightcove player on the
 * helper screen's background colour ("arg_popup" holds the helper screen).
 */
open class FragmentHelperScreenBrightcovePlayer : FragmentBrightcovePlayer() {

    open var helperScreen: HelperScreen? = null

    override fun setupArguments(args: Bundle?) {
        super.setupArguments(args)
        helperScreen = args?.getParcelable<Parcelable>("arg_popup") as? HelperScreen
    }

    override fun setupComponents() {
        super.setupComponents()
        try {
            helperScreen?.let {
                ReaderManagerHolder.getReaderManager().stylingManager?.setViewBackground(mRootView, "reader_primary", ColorParser.parseColor(it.color))
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }
    }
}
