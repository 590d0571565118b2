/*
 * Tracks the zoom state of a ZoomableView by listening to a ZoomEngine. Each matrix update is
 * stored, and when the engine goes idle the stored scale picks zoomed in or zoomed out. That mode
 * becomes a ZoomAction, which the current ZoomState turns into the next state, and the view then
 * gets that state. attachListener must run before onIdle, because listener is lateinit.
 */
package unnamed

import android.graphics.Matrix
import com.calbevel.ink.metro.puzzles.crosswords.model.ZoomMode
import com.calbevel.ink.metro.puzzles.crosswords.ui.GestureListener
import com.calbevel.ink.metro.puzzles.crosswords.ui.ZoomState
import com.calbevel.ink.metro.puzzles.crosswords.ui.ZoomedOutState
import com.calbevel.ink.metro.puzzles.crosswords.ui.ZoomableView
import com.otaliastudios.zoom.ZoomEngine

class ZoomStateMachine(private val view: ZoomableView) : ZoomEngine.Listener {


    private var matrix: Matrix = Matrix()
    lateinit var listener: GestureListener

    var state: ZoomState = ZoomedOutState()
        set(value) {
            field = value
            field.applyTo(view)
        }


    override fun onUpdate(engine: ZoomEngine, matrix: Matrix) {
        // Only the latest matrix is kept, for onIdle to read.
        this.matrix = matrix
    }


    override fun onIdle(engine: ZoomEngine) {

        val matrixValues = FloatArray(9)
        matrix.getValues(matrixValues)
        // With scale 1.5 and minimum zoom 1.0, the difference 0.5 exceeds 0.01, giving ZOOMED_IN.
        val scale = matrixValues[Matrix.MSCALE_X]

        // Zoomed in once the scale moves away from the view's minimum zoom
        val newVal = if (Math.abs(scale - view.getMinZoom()) > 0.01f) {
            ZoomMode.ZOOMED_IN
        } else {
            ZoomMode.ZOOMED_OUT
        }

        // The listener hears only about modes the current state allows.
        if (state.allowsMode(newVal)) {
            dispatchZoomMode(newVal)
            listener.onZoomModeChanged(newVal)
        }
    }

    fun isIdle(): Boolean = state is ZoomedOutState

    fun attachListener(listener: GestureListener) {
        this.listener = listener
    }

    fun dispatch(input: ZoomAction) {
        val newState = state.transition(input)
        // Skipping an equal state stops the setter from reapplying it to the view.
        if (newState != state) {
            state = newState
        }
    }

    fun dispatchZoomMode(zoomMode: ZoomMode) {
        val input = when (zoomMode) {
            ZoomMode.SNAP_TO_GRID -> ZoomAction.SNAP_TO_GRID_ON
            ZoomMode.ZOOMED_IN -> ZoomAction.PINCH_IN
            ZoomMode.ZOOMED_OUT -> ZoomAction.PINCH_OUT_FULL
        }
        dispatch(input)
    }

    companion object
}
