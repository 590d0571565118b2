/*
 * Switches the current Sudoku between pencil and pen input and re-emits it so observers see the
 * new mode. Nothing happens when the subject holds no value, and a save follows.
 */
package com.calbevel.ink.metro.puzzles.sudoku.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import com.calbevel.ink.metro.puzzles.sudoku.viewmodel.InputMode

import io.reactivex.subjects.BehaviorSubject

class SudokuPencilModeCommand(val pencilMode: Boolean, val sudokuSubject: BehaviorSubject<Sudoku>) : Command<Sudoku> {
    override fun savePostExecute(): Boolean = true

    override fun execute() {
        sudokuSubject.value?.let { sudoku ->
            sudoku.let {
                if (pencilMode) it.inputMode = InputMode.PENCIL else it.inputMode = InputMode.PEN
                sudokuSubject.onNext(sudoku)
            }
        }
    }
}
