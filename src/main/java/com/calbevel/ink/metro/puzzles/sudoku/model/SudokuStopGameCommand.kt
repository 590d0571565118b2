/*
 * Pauses the timer and sets the game state to STOPPED; it leaves the board untouched, and
 * savePostExecute returns false, as in the start and resume commands.
 */
package com.calbevel.ink.metro.puzzles.sudoku.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import com.calbevel.ink.metro.puzzles.common.model.GameState
import com.calbevel.ink.metro.puzzles.common.model.Timer
import com.calbevel.ink.metro.puzzles.crosswords.model.Game

class SudokuStopGameCommand(
  private val timer: Timer,
  private val game: Game
) : Command<Sudoku> {

  override fun execute() {
    timer.pause()
    game.updateState(GameState.STOPPED)
  }

  override fun savePostExecute(): Boolean = false
}
