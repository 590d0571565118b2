/*
 * Resets the timer and recorded duration to zero, then clears the selection, switches to pen input
 * and wipes player entries before re-emitting the same Sudoku instance.
 */
package com.calbevel.ink.metro.puzzles.sudoku.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import com.calbevel.ink.metro.puzzles.common.model.Duration
import com.calbevel.ink.metro.puzzles.common.model.Timer
import com.calbevel.ink.metro.puzzles.crosswords.model.Game
import com.calbevel.ink.metro.puzzles.sudoku.viewmodel.InputMode
import io.reactivex.subjects.BehaviorSubject

class SudokuResetPuzzleCommand(
  val game: Game,
  val sudokuSubject: BehaviorSubject<Sudoku>,
  val timer: Timer
) : Command<Sudoku> {

  override fun execute() {
    timer.reset()
    game.updateDuration(Duration(0L))
    // If the subject holds no value, only the timer and duration are reset.
    sudokuSubject.value?.run {
      selectedCell = null
      deselectAll()
      inputMode = InputMode.PEN
      // Clue cells are skipped, so the given digits stay.
      inputMatrix
        .filterNot { it.prefilledClue }
        .forEach {
          it.answer = 0
          it.guesses.clear()
      }
      sudokuSubject.onNext(this)
    }
  }

  override fun savePostExecute(): Boolean = true
}
