/*
 * A zoom state that permits only the zoomed-out mode and, when applied, asks the view to reset its
 * zoom. Snap-off or a full pinch-out leads to zoomed-out, a pinch leads to zoomed-in, and other
 * actions keep this state.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import com.calbevel.ink.metro.puzzles.crosswords.model.ZoomMode
import kotlinx.android.parcel.Parcelize
import unnamed.ZoomAction

@Parcelize
class SnapToGridState: ZoomState() {

    override fun allowsMode( mode:ZoomMode ) = when( mode ) {
        ZoomMode.ZOOMED_OUT -> true
        else -> false
    }

    override fun transition( action:ZoomAction ):ZoomState = when( action ) {
        ZoomAction.SNAP_TO_GRID_OFF, ZoomAction.PINCH_OUT_FULL -> ZoomedOutState()
        ZoomAction.PINCH_IN, ZoomAction.PINCH_OUT -> ZoomedInState()
        // A clue change yields a fresh instance rather than this one.
        ZoomAction.CHANGE_CLUE -> SnapToGridState()
        else -> this

    }

    override fun applyTo( view:ZoomableView ) {
        view.postResetZoom( true )
    }
}
