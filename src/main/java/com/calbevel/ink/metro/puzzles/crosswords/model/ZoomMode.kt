/*
 * The three zoom states a grid view can be in.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

enum class ZoomMode {
    ZOOMED_OUT,
    ZOOMED_IN,
    SNAP_TO_GRID
}
