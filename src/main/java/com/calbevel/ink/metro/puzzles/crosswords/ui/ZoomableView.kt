package com.calbevel.ink.metro.puzzles.crosswords.ui

/**
 * A view that the zoom states drive.
 */
interface ZoomableView {
    fun getMinZoom(): Float

    fun resetZoom(animate: Boolean)

    fun postResetZoom(animate: Boolean)
}
