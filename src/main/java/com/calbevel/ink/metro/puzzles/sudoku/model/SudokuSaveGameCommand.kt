/*
 * A command whose execute does nothing; its only effect is returning true from savePostExecute.
 */
package com.calbevel.ink.metro.puzzles.sudoku.model

import com.calbevel.ink.metro.puzzles.common.model.Command

class SudokuSaveGameCommand : Command<Sudoku> {
  override fun execute() {
    //do nothing
  }

  override fun savePostExecute(): Boolean = true
}
