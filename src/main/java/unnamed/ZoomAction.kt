package unnamed

/**
 * What moves the crossword grid from one zoom state to another.
 */
enum class ZoomAction {
    SNAP_TO_GRID_ON,
    SNAP_TO_GRID_OFF,
    PINCH_IN,
    PINCH_OUT,
    PINCH_OUT_FULL,
    CHANGE_CLUE
}
