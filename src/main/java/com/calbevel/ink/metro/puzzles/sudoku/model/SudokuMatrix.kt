/*
 * A parcelable grid of Sudoku cells that reports whether a cell's answer repeats in its row,
 * column or 3×3 block. It also copies clue flags from another matrix. Factories build an empty
 * grid or one from integer rows, where nonzero values become clues.
 */
package com.calbevel.ink.metro.puzzles.sudoku.model

import android.os.Parcelable

import com.calbevel.ink.metro.puzzles.common.model.Matrix

import kotlinx.android.parcel.Parcelize

@Parcelize
class SudokuMatrix constructor(val cells: Array<Array<Sudoku.Cell>>) : Matrix<Sudoku.Cell>(cells), Parcelable {
    override fun describeContents(): Int = 0

    fun isRepeatedAnswer(cell: Sudoku.Cell): Boolean {
        // Rounds down to the block's first index: x = 7 gives 7 / 3 = 2, times 3 = 6, so the block
        // spans 6..8.
        val startCellInBlockX = (cell.x / NUM_ROW_BLOCKS) * NUM_ROW_BLOCKS
        val startCellInBlockY = (cell.y / NUM_ROW_BLOCKS) * NUM_ROW_BLOCKS
        // Empty cells (answer 0) never count as repeats. The row and column need more than one
        // match, while the block loop skips the cell itself by comparing references.
        if (row(cell.x, cell.y).count { it.answer == cell.answer && cell.answer != 0 } > 1) return true
        if (column(cell.x, cell.y).count { it.answer == cell.answer && cell.answer != 0 } > 1) return true
        for (x in startCellInBlockX..startCellInBlockX + 2) {
            for (y in startCellInBlockY..startCellInBlockY + 2) {
                with(get(x, y)) {
                    if (this != cell && this.answer == cell.answer && cell.answer != 0) return true
                }
            }
        }
        return false
    }

    /**
     * Only cells whose clue flag differs take the input's flag and answer and lose their guesses.
     * Other cells keep the player's entries, and an exception for any cell is ignored.
     */
    fun updatePrefilledClue(inputMatrix: SudokuMatrix) {
        val length = inputMatrix.cells.size
        for (x in 0 until length) {
            for (y in 0 until length) {
                try {
                    val cell: Sudoku.Cell = inputMatrix.cells[x][y]
                    if (cell.prefilledClue != cells[x][y].prefilledClue) {
                        cells[x][y].prefilledClue = cell.prefilledClue
                        cells[x][y].answer = cell.answer
                        cells[x][y].guesses.clear()
                    }
                } catch (e: Exception) { }
            }
        }
    }

    companion object {
        /**
         * The Parcelize-generated CREATOR field is read by reflection once, on first use.
         */
        val creator: Parcelable.Creator<SudokuMatrix> by lazy {
            SudokuMatrix::class.java.getField("CREATOR").get(null) as Parcelable.Creator<SudokuMatrix>
        }

        private const val NUM_ROW_BLOCKS = 3

        fun of(size: Int): SudokuMatrix {
            // The outer array is indexed by y and the inner by x.
            val cells: Array<Array<Sudoku.Cell>> = Array(size) { y -> Array(size) { x -> Sudoku.Cell(x, y) } }
            return SudokuMatrix(cells)
        }

        fun from(values: List<List<Int>>): SudokuMatrix {
            val cells: Array<Array<Sudoku.Cell>> = values.indices.map {
                // A value of 5 at row 0, column 2 becomes Cell(2, 0, 5, true), and 0 becomes a
                // blank non-clue cell.
                y -> values[y].indices.map { x -> Sudoku.Cell(x, y, values[y][x], values[y][x] != 0) }.toTypedArray()
            }.toTypedArray()
            return SudokuMatrix(cells)
        }
    }
}
