/*
 * Zoomed-in mode of the zoom state machine: snap-to-grid on or a clue change moves to
 * SnapToGridState, snap-to-grid off or a full pinch out returns to ZoomedOutState, and anything
 * else stays put.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.annotation.SuppressLint
import kotlinx.android.parcel.Parcelize
import unnamed.ZoomAction

@SuppressLint("ParcelCreator")
@Parcelize
class ZoomedInState : ZoomState() {

    override fun transition(action: ZoomAction): ZoomState {
        return when(action) {
            ZoomAction.SNAP_TO_GRID_ON -> SnapToGridState()
            ZoomAction.SNAP_TO_GRID_OFF -> ZoomedOutState()
            ZoomAction.PINCH_OUT_FULL -> ZoomedOutState()
            ZoomAction.CHANGE_CLUE -> SnapToGridState()
            else -> this
        }
    }

    override fun describeContents(): Int = 0

}
