/*
 * Resumes play by moving the timer forward by the saved duration, restarting its tick subscription
 * and starting the game. Each tick is written back as the game's duration.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import com.calbevel.ink.metro.puzzles.common.model.Duration
import com.calbevel.ink.metro.puzzles.common.model.Timer
import io.reactivex.disposables.CompositeDisposable

class ContinueGameCommand(
        private val timer: Timer,
        private val game: Game,
        private val timerDisposable: CompositeDisposable,
        var duration: Duration = Duration(0L)) : Command<Crossword> {

    internal fun tick(second: Long) {
        game.updateDuration(Duration(second))
    }

    override fun execute() {
        timer.advanceBy(duration)
        // Disposes earlier tick subscriptions first, so only one subscription keeps updating the
        // game.
        timerDisposable.clear()
        timerDisposable.add(timer.start().subscribe { tick(it) })
        game.start()
    }

    override fun savePostExecute() = false
}
