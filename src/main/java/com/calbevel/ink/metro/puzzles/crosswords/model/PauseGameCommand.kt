/*
 * Command that pauses the timer and then marks the game paused. It asks for a save after it runs.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import com.calbevel.ink.metro.puzzles.common.model.GameState
import com.calbevel.ink.metro.puzzles.common.model.Timer

class PauseGameCommand(
    private val timer: Timer,
    private val game: Game
    ) : Command<Crossword> {
    override fun execute() {
        timer.pause()
        game.updateState(GameState.PAUSED)
    }

    override fun savePostExecute():Boolean = true
}
