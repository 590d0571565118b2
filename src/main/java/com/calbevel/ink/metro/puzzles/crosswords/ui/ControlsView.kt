/*
 * A ConstraintLayout that inflates a control bar with play/pause, zoom, clear and info controls
 * and sends each tap to one Listener. The listener is lateinit, so it must be assigned before any
 * tap, or the click handlers throw. Play/pause picks its callback from the state before the tap
 * and toggles afterwards, while zoom toggles first and then reports the new checked state.
 * durationText reads and writes the duration label directly.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.calbevel.ink.metro.puzzles.common.ui.PlayPauseControl
import com.calbevel.ink.metro.puzzles.common.ui.ToggleControl
import unnamed.ControlsBinding

class ControlsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = ControlsBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Reading this before assignment throws UninitializedPropertyAccessException, which is what
     * any click would do first.
     */
    lateinit var listener: Listener

    var durationText: String
        get() = binding.durationView.text.toString()
        set(value) {
            binding.durationView.text = value
        }

    init {
        initControls()
    }

    fun initControls() {
        binding.playPauseControl.run {
            // Each call resets the control to PLAYING, so the first tap reports a pause.
            state = PlayPauseControl.State.PLAYING
            setOnClickListener { view ->
                val playPauseControl = view as PlayPauseControl

                // The callback follows the state before the tap: tapping while PLAYING calls
                // onClickPause and then toggles to PAUSED.
                when (playPauseControl.state) {
                    PlayPauseControl.State.PLAYING -> {
                        this@ControlsView.listener.onClickPause()
                    }

                    PlayPauseControl.State.PAUSED -> {
                        this@ControlsView.listener.onClickPlay()
                    }

                    else -> {
                        // no-op
                    }
                }

                // Toggling after the callback keeps the when branch tied to the pre-tap state.
                playPauseControl.toggle()
            }
        }

        binding.zoomControl.run {
            isChecked = false
            setOnClickListener { view ->
                (view as ToggleControl).run {
                    toggle()
                    // This reports the state after the toggle, so a tap on an unchecked control
                    // sends true.
                    this@ControlsView.listener.onZoomChanged(isChecked)
                }
            }
        }

        binding.clearButton.run {
            setOnClickListener {
                this@ControlsView.listener.onClickClear()
            }
        }

        binding.infoButton.run {
            setOnClickListener {
                this@ControlsView.listener.onClickInfo()
            }
        }
    }

    /**
     * This sets the state without going through the click handler, so onZoomChanged is not called.
     */
    fun setZoomChecked(checked: Boolean) {
        binding.zoomControl.isChecked = checked
    }

    interface Listener {
        fun onZoomChanged(checked: Boolean)
        fun onClickPause()
        fun onClickPlay()
        fun onClickClear()
        fun onClickInfo()
    }
}
