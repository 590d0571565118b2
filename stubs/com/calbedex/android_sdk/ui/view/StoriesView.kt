// Stand-in for the stories SDK's widget view (the SDK itself can't be had): an empty view that keeps the widget settings it is given, loads no stories and shows nothing.
package com.calbedex.android_sdk.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.calbedex.android_sdk.local.CalbedexMeWidgetConfig
import unnamed.AudioMode
import unnamed.PresentationMode

class StoriesView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var config: CalbedexMeWidgetConfig? = null
    var widgetId: Long = 0L
    var presentationMode: PresentationMode? = null
    var audioMode: AudioMode? = null

    /** Sets how stories are presented and whether they play sound. */
    fun X(presentationMode: PresentationMode, audioMode: AudioMode) {
        this.presentationMode = presentationMode
        this.audioMode = audioMode
    }

    /** Loads the widget: with no SDK there are no stories to load, so the view stays empty. */
    fun Q() {
    }
}
