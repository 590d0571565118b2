/*
 * Counterpart to the stop command: it resumes the timer and sets the game state to RESUMED,
 * leaving the board alone, and savePostExecute returns false.
 */
package com.calbevel.ink.metro.puzzles.sudoku.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import com.calbevel.ink.metro.puzzles.common.model.GameState
import com.calbevel.ink.metro.puzzles.common.model.Timer
import com.calbevel.ink.metro.puzzles.crosswords.model.Game

class SudokuTimerResumeCommand(
  private val timer: Timer,
  private val game: Game
) : Command<Sudoku> {

  override fun execute() {
    timer.resume()
    game.updateState(GameState.RESUMED)
  }

  override fun savePostExecute(): Boolean = false
}
