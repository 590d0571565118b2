/*
 * Passes a cell coordinate to the current Sudoku's edit and re-emits it, but only while a Sudoku
 * is present and not yet solved.
 */
package com.calbevel.ink.metro.puzzles.sudoku.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import io.reactivex.subjects.BehaviorSubject

class SudokuSelectCellCommand(
  private val sudokuSubject: BehaviorSubject<Sudoku>,
  val x: Int,
  val y: Int
) : Command<Sudoku> {

  override fun execute() {
    sudokuSubject.value?.run {
      takeIf { !isSolved() }?.run {
        edit(x, y)
        sudokuSubject.onNext(this)
      }
    }
  }

  override fun savePostExecute(): Boolean = true
}
