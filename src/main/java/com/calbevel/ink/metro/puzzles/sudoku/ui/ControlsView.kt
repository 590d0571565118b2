/*
 * Custom layout that groups the duration text, a play/pause control, a pencil toggle and a reset
 * button. It inflates its own binding and routes each control's click to the Listener. The owner
 * pushes state back in through durationText and setPencilMode. The play/pause and pencil controls
 * change their own look right away on a tap instead of waiting for the owner.
 */
package com.calbevel.ink.metro.puzzles.sudoku.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.calbevel.ink.metro.puzzles.common.ui.PlayPauseControl
import com.calbevel.ink.metro.puzzles.common.ui.ToggleControl
import unnamed.ControlsViewBinding

class ControlsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * This must be set before any tap, because the click handlers read it without a check and an
     * unset listener throws UninitializedPropertyAccessException.
     */
    lateinit var listener: ControlsView.Listener

    /**
     * Property initializers run before the later init block, so the binding exists by the time
     * initControls uses it.
     */
    val binding = ControlsViewBinding.inflate(LayoutInflater.from(context), this, true)

    var durationText: String
        get() = binding.duration.text.toString()
        set(value) {
            binding.duration.text = value
        }

    fun setPencilMode(checked: Boolean) {
        binding.pencil.isChecked = checked
    }

    init {
        initControls()
    }

    private fun initControls() {
        with(binding.playPause) {
            // The control starts out showing PLAYING, so the first tap reports onClickPause.
            updateState(PlayPauseControl.State.PLAYING)
            setOnClickListener { clicked ->
                val control = clicked as PlayPauseControl
                // The callback is chosen from the state before toggling: a tap while PLAYING asks
                // to pause, and a tap while PAUSED asks to resume.
                when (control.state) {
                    PlayPauseControl.State.PLAYING -> this@ControlsView.listener.onClickPause()
                    PlayPauseControl.State.PAUSED -> this@ControlsView.listener.onClickPlay()
                }
                control.toggle()
            }
        }
        with(binding.pencil) {
            isChecked = false
            setOnClickListener { clicked ->
                val control = clicked as ToggleControl
                // The toggle flips before the listener is told, so onPencilMode receives the new
                // value; for example, an unchecked toggle becomes checked and reports true.
                control.toggle()
                this@ControlsView.listener.onPencilMode(control.isChecked)
            }
        }
        // Reset changes no local state and only notifies the listener.
        binding.reset.setOnClickListener { listener.onClickReset() }
    }

    interface Listener {
        fun onClickPause()
        fun onClickPlay()
        fun onPencilMode(checked: Boolean)
        fun onClickReset()
    }
}
