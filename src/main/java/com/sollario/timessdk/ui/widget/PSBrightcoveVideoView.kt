package com.sollario.timessdk.ui.widget

import android.content.Context
import android.util.AttributeSet
import com.brightcove.player.view.BrightcoveExoPlayerVideoView

/**
 * The video view of the Brightcove player fragment (fragment_brightcove.xml): an ExoPlayer-backed
 * Brightcove video view.
 */
open class PSBrightcoveVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BrightcoveExoPlayerVideoView(context, attrs)
