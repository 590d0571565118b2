/*
 * Resumes a Sudoku game: the timer is moved forward by the stored duration and restarted. Each
 * tick writes the elapsed value back into the game, and the command asks the executor to save
 * afterwards.
 */
package com.calbevel.ink.metro.puzzles.sudoku.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import com.calbevel.ink.metro.puzzles.common.model.Duration
import com.calbevel.ink.metro.puzzles.common.model.Timer
import com.calbevel.ink.metro.puzzles.crosswords.model.Game

import io.reactivex.disposables.CompositeDisposable

class SudokuContinueGameCommand(
        private val timer: Timer,
        private val game: Game,
        private var timerDisposable: CompositeDisposable,
        var duration: Duration = Duration(0L)) : Command<Sudoku> {
    override fun savePostExecute(): Boolean = true

    override fun execute() {
        // Advancing before start makes the timer continue from the time already played.
        timer.advanceBy(duration)
        // Clearing drops the previous tick subscription, so only one subscription feeds the game.
        timerDisposable.clear()
        timerDisposable.add(timer
                .start()
                .subscribe {tick(it)})
        game.start()
    }

    private fun tick(second: Long) = game.updateDuration(Duration(second))
}
