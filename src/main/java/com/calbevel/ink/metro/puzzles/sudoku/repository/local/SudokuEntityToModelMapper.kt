/*
 * Turns a stored SudokuEntity into the Sudoku model the game uses. The level passes through
 * unchanged, the Date becomes text via formatDate, and both stored grids become SudokuMatrix
 * objects.
 */
package com.calbevel.ink.metro.puzzles.sudoku.repository.local

import com.calbevel.ink.metro.puzzles.common.model.Mapper
import com.calbevel.ink.metro.puzzles.crosswords.model.SudokuEntity
import com.calbevel.ink.metro.puzzles.sudoku.model.SudokuMatrix
import unnamed.formatDate

class SudokuEntityToModelMapper : Mapper<SudokuEntity, com.calbevel.ink.metro.puzzles.sudoku.model.Sudoku> {
    override fun map(input: SudokuEntity): com.calbevel.ink.metro.puzzles.sudoku.model.Sudoku =
        input.run {
            com.calbevel.ink.metro.puzzles.sudoku.model.Sudoku(
                level = level,
                date = date.formatDate(),
                inputMatrix = SudokuMatrix.from(grid),
                solutionMatrix = SudokuMatrix.from(solutionGrid)
            )
        }
}
