/*
 * Starts or resumes a game's clock from a saved duration and keeps the game's duration in step
 * with each timer tick.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import com.calbevel.ink.metro.puzzles.common.model.Duration
import com.calbevel.ink.metro.puzzles.common.model.Timer
import io.reactivex.disposables.CompositeDisposable

class StartGameCommand(
  private val timer: Timer,
  private val game: Game,
  private val timerDisposable: CompositeDisposable,
  var duration: Duration = Duration(0L)
) : Command<Crossword> {
  override fun execute() {
    timer.reset()
    // Drops the previous tick subscription, so after a second execute only one subscription is
    // updating the game.
    timerDisposable.clear()
    game.updateDuration(duration)
    timer.advanceBy(duration)
    timerDisposable.add(timer.start().subscribe { game.updateDuration(Duration(it)) })
    game.start()
  }

  override fun savePostExecute(): Boolean = false
}
