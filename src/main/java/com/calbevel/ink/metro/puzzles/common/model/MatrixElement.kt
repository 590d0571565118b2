package com.calbevel.ink.metro.puzzles.common.model

/**
 * A matrix cell that says itself whether it breaks up rows and columns.
 */
interface MatrixElement {
    fun isSentinel(): Boolean
}
