package com.calbevel.ink.metro.puzzles.crosswords.ui

import com.calbevel.ink.metro.puzzles.crosswords.model.ZoomMode
import kotlinx.android.parcel.Parcelize
import unnamed.BoardZoomAction

@Parcelize
class SnapToGridState: ZoomState() {

    /**
     * Snapping is only permitted while zoomed out.
     */
    override fun allowsMode( mode:ZoomMode ) = when( mode ) {
        ZoomMode.ZOOMED_OUT -> true
        else -> false
    }

    /**
     * CHANGE_CLUE yields a fresh snap state, and any action not listed keeps this same instance.
     */
    override fun transition( action:BoardZoomAction ):ZoomState = when( action ) {
        BoardZoomAction.SNAP_TO_GRID_OFF, BoardZoomAction.PINCH_OUT_FULL -> ZoomedOutState()
        BoardZoomAction.PINCH_IN, BoardZoomAction.PINCH_OUT -> ZoomedInState()
        BoardZoomAction.CHANGE_CLUE -> SnapToGridState()
        else -> this

    }

    override fun applyTo( view:ZoomableView ) {
        view.setSnapToGrid( true )
    }
}
