/*
 * Pauses a game by halting the timer and setting the game's state to STOPPED, and returns false
 * from savePostExecute.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import com.calbevel.ink.metro.puzzles.common.model.GameState
import com.calbevel.ink.metro.puzzles.common.model.Timer

class StopGameCommand(
  private val timer: Timer,
  private val game: Game
) : Command<Crossword> {
  override fun execute() {
    timer.pause()
    game.updateState(GameState.STOPPED)
  }

  override fun savePostExecute(): Boolean = false
}
