package com.calbevel.ink.metro.puzzles.common.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import unnamed.R

/**
 * The timer's play/pause button: shows the pause icon while the game plays and the play icon
 * while it is paused.
 */
class PlayPauseControl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    enum class State { PLAYING, PAUSED }

    var state: State = State.PLAYING

    fun updateState(state: State) {
        this.state = state
        setImageResource(if (state == State.PLAYING) R.drawable.media_ic_pause else R.drawable.media_ic_play)
    }

    fun toggle() {
        updateState(if (state == State.PLAYING) State.PAUSED else State.PLAYING)
    }

    fun showPlaying() = updateState(State.PLAYING)

    fun showPaused() = updateState(State.PAUSED)
}
