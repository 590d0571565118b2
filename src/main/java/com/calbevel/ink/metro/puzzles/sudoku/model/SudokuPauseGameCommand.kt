/*
 * Pauses the timer, marks the game PAUSED and asks the executor to save the game afterwards.
 */
package com.calbevel.ink.metro.puzzles.sudoku.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import com.calbevel.ink.metro.puzzles.common.model.GameState
import com.calbevel.ink.metro.puzzles.common.model.Timer
import com.calbevel.ink.metro.puzzles.crosswords.model.Game

class SudokuPauseGameCommand(private val timer: Timer, private val game: Game) : Command<Sudoku> {
    override fun savePostExecute(): Boolean = true

    override fun execute() {
        timer.pause()
        game.updateState(GameState.PAUSED)
    }
}
