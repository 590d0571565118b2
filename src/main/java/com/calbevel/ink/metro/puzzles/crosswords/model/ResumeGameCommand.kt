/*
 * Command that resumes the timer and marks the game resumed. Unlike pausing, it reports that no
 * save is needed after it runs.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import com.calbevel.ink.metro.puzzles.common.model.GameState
import com.calbevel.ink.metro.puzzles.common.model.Timer

class ResumeGameCommand(
        private val timer: Timer,
        private val game: Game
) : Command<Crossword> {
    override fun execute() {
        timer.resume()
        game.updateState(GameState.RESUMED)
    }

    override fun savePostExecute(): Boolean = false
}
