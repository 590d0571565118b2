/*
 * Yields a grid's cells row by row, from a start index up to width times height.
 */
package com.calbevel.ink.metro.puzzles.common.model

import java.util.NoSuchElementException

class RowMajorIterator<T>(val values: Array<Array<T>>, var index: Int = 0) : Iterator<T> {
    private val width = if (values.isNotEmpty()) values[0].size else 0
    private val height = values.size
    private val size = width * height
    override fun hasNext(): Boolean {
        return index < size
    }

    override fun next(): T {
        return if (index >= size) {
            throw NoSuchElementException()
        } else {
            // index / width picks the row and index % width the column, so with width 3, index 4
            // reads values[1][1].
            val x = index / width
            val y = index % width
            val value = values[x][y]

            index += 1

            value
        }
    }
}
