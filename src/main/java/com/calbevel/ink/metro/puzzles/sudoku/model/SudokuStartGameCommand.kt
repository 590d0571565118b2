/*
 * Sets the game's duration, then either restarts the timer from zero with a fresh tick
 * subscription or, for a saved nonzero duration, advances the timer by it, before resuming both
 * timer and game.
 */
package com.calbevel.ink.metro.puzzles.sudoku.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import com.calbevel.ink.metro.puzzles.common.model.Duration
import com.calbevel.ink.metro.puzzles.common.model.Timer
import com.calbevel.ink.metro.puzzles.crosswords.model.Game
import io.reactivex.disposables.CompositeDisposable

class SudokuStartGameCommand(
  private val timer: Timer,
  private val game: Game,
  private var timerDisposable: CompositeDisposable,
  var duration: Duration = Duration(0L)
) : Command<Sudoku> {
  override fun execute() {
    game.updateDuration(duration)
    if (duration.isZero) {
      resetTimer()
      // Each emitted second becomes the game's duration; resetTimer has already cleared earlier
      // subscriptions.
      timerDisposable.add(timer.start().subscribe(::tick))
    } else {
      timer.advanceBy(duration)
    }
    timer.resume()
    game.start()
  }

  override fun savePostExecute(): Boolean = false

  private fun resetTimer() {
    timer.reset()
    timerDisposable.clear()
    tick(0)
  }

  private fun tick(second: Long) {
    game.updateDuration(Duration(second))
  }
}
