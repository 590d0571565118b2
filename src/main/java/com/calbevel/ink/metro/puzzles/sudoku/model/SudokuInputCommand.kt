/*
 * Applies a digit to the selected cell of the current Sudoku and re-emits the same Sudoku object.
 * Nothing happens when the subject has no value, no cell is selected or the cell is a prefilled
 * clue. Pen mode sets the answer, marks the cell edited and clears its pencil guesses. Pencil mode
 * clears the answer and toggles the digit among the guesses.
 */
package com.calbevel.ink.metro.puzzles.sudoku.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import com.calbevel.ink.metro.puzzles.sudoku.viewmodel.InputMode

import io.reactivex.subjects.BehaviorSubject

class SudokuInputCommand(private val sudokuSubject: BehaviorSubject<Sudoku>, val answer: Int) : Command<Sudoku> {
    override fun savePostExecute(): Boolean = true

    /**
     * A zero answer erases, so only nonzero input triggers a solution check.
     */
    override fun checkSolutionPostExecute(): Boolean = answer != 0

    override fun execute() {
        sudokuSubject.value?.let { sudoku ->
            sudoku.selectedCell?.let { selectedCell ->
                if (!selectedCell.prefilledClue) {
                    when (sudoku.inputMode) {
                        InputMode.PEN -> {
                            with(selectedCell) {
                                // The qualified label is needed because the cell's own answer
                                // property shadows the command's.
                                this.answer = this@SudokuInputCommand.answer
                                sudoku.edit(x, y)
                                guesses.clear()
                            }
                            sudokuSubject.onNext(sudoku)
                        }
                        InputMode.PENCIL -> {
                            with(selectedCell) {
                                this.answer = 0
                                val answer = this@SudokuInputCommand.answer
                                if (answer != 0) {
                                    // add returns false for a digit already present, so pressing 5
                                    // twice adds it and then removes it.
                                    if (!guesses.add(answer)) guesses.remove(answer)
                                } else guesses.clear()
                            }
                            sudokuSubject.onNext(sudoku)
                        }
                    }
                }
            }
        }
    }
}
