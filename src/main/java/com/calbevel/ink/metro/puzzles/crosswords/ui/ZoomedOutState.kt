/*
 * Zoomed-out mode of the zoom state machine: pinching in moves to ZoomedInState, snap-to-grid on
 * moves to SnapToGridState, and other actions keep this state.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.annotation.SuppressLint
import kotlinx.android.parcel.Parcelize
import unnamed.ZoomAction

@SuppressLint("ParcelCreator")
@Parcelize
class ZoomedOutState : ZoomState() {

    override fun transition(action: ZoomAction): ZoomState {
        return when(action) {
            ZoomAction.SNAP_TO_GRID_ON -> SnapToGridState()
            ZoomAction.PINCH_IN -> ZoomedInState()
            else -> this
        }
    }

    /**
     * Applying this state resets the view's zoom through resetZoom(true).
     */
    override fun applyTo(view: ZoomableView) {
        view.resetZoom(true)
    }

    override fun describeContents(): Int = 0

}
