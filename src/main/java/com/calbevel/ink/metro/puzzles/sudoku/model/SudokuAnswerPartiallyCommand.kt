package com.calbevel.ink.metro.puzzles.sudoku.model

import com.calbevel.ink.metro.puzzles.common.model.Command

import io.reactivex.subjects.BehaviorSubject

class SudokuAnswerPartiallyCommand(val sudokuSubject: BehaviorSubject<Sudoku>) : Command<Sudoku> {

    override fun execute() {
        sudokuSubject.value.let { sudoku ->
            // return if object is null
            sudoku ?: return

            // get cells that aren't prefilled clues
            val filledCells = sudoku.inputMatrix.filter { !it.prefilledClue  }
            // Writes the solution into every non-clue cell and drops its pencil guesses.
            filledCells.forEach {
                it.guesses.clear()
                it.answer = sudoku.solutionMatrix[it.x, it.y].answer
            }

            // set the first non-clue cell back to empty
            sudoku.inputMatrix.first { !it.prefilledClue  }.let {
                it.answer = Sudoku.Cell.ANSWER_EMPTY
            }

            sudokuSubject.onNext(sudoku)
        }
    }

    override fun savePostExecute() = true
}
