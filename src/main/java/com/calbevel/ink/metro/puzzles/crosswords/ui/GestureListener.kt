/*
 * Grid view callbacks for a tap at x, y and for zoom mode changes.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import com.calbevel.ink.metro.puzzles.crosswords.model.ZoomMode

interface GestureListener {
    fun onTap(x: Int, y: Int)
    fun onZoomModeChanged(mode: ZoomMode)
}
