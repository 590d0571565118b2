/*
 * Walks the matrix row by row, left to right, and reports each cell to subclass handlers: black
 * cells, cells that start an across or down entry along with their clue number, and other cells.
 * Subclasses supply isBlackCell and the handlers, which run() drives.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Matrix

@Suppress("MemberVisibilityCanBePrivate")
abstract class ClueNumbering<T>(val matrix: Matrix<T>) {

    private fun cellNeedsAcrossNumber(x: Int, y: Int): Boolean {
        // A cell starts an across entry when its left neighbour is the edge or black and a
        // non-black cell follows it, so one-letter runs get no number.
        if ((x == 0 || isBlackCell(x - 1, y)) && (x + 1 < matrix.width && !isBlackCell(x + 1, y))) {
            return true
        }
        return false
    }

    private fun cellNeedsDownNumber(x: Int, y: Int): Boolean {
        if ((y == 0 || isBlackCell(x, y - 1)) && (y + 1 < matrix.height && !isBlackCell(x, y + 1))) {
            return true
        }
        return false
    }

    fun run() {
        var position = 0
        for (y in 0 until matrix.height) {
            for (x in 0 until matrix.width) {
                if (isBlackCell(x, y)) {
                    onBlackCellFound(x, y)
                } else {
                    val acrossFound = cellNeedsAcrossNumber(x, y)
                    if (acrossFound) {
                        onAcrossClueFound(position + 1, x, y)
                    }
                    val downFound = cellNeedsDownNumber(x, y)
                    if (downFound) {
                        onDownClueFound(position + 1, x, y)
                    }
                    // Each starting cell uses one number. If the top-left cell starts both an
                    // across and a down entry, both get 1, and the next starting cell gets 2.
                    if (acrossFound || downFound) {
                        position += 1
                    }
                    if (!(acrossFound || downFound)) {
                        onEmptyCellFound(x, y)
                    }
                }
            }
        }
    }

    // Handlers
    abstract fun onBlackCellFound(x: Int, y: Int)
    abstract fun onDownClueFound(count: Int, x: Int, y: Int)
    abstract fun onAcrossClueFound(count: Int, x: Int, y: Int)
    abstract fun onEmptyCellFound(x: Int, y: Int)

    // Data
    abstract fun isBlackCell(x: Int, y: Int): Boolean
}
