/*
 * Watches a stream of crosswords and, while enabled, ends the game when every cell whose state is
 * not empty has text and no cell has an error. The result is solved only if all those cells match
 * their answers.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.EndGameResult
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean

class LazyChecker(private val game: Game, private val scheduler: Scheduler = Schedulers.newThread()) : SolutionChecker {

    /**
     * Starts false, so nothing is checked until enable() is called. It is atomic so that a change
     * from one thread is seen by the stream filter on another.
     */
    private val enabled = AtomicBoolean(false)

    private fun checkIfSolved(crossword: Crossword) {
        // Cells with empty state are skipped, so they never make the grid count as unsolved.
        val result = if(crossword.inputMatrix.asSequence().filter { it.isStateNotEmpty() }.all { it.isAnswerCorrect(crossword) }) {
            EndGameResult.FINISHED_SOLVED
        } else {
            EndGameResult.FINISHED_NOT_SOLVED
        }
        game.end(result)
    }

    private fun completelyAnswered(crossword: Crossword) : Boolean {
        val list = crossword.inputMatrix.filter { it.isStateNotEmpty() }
        // A grid with no such cells counts as fully answered.
        if(list.isEmpty()) { return true }
        list.forEach {
            if(it.text.length <= 0) { return false }
        }
        return true
    }

    private fun hasNoErrorCell(crossword: Crossword) : Boolean = crossword.inputMatrix.none { it.hasError() }

    override fun disable() {
        enabled.set(false)
    }

    override fun enable() {
        enabled.set(true)
    }

    override fun isEnabled() = enabled.get()

    /**
     * The filters run in order, and only crosswords that pass all four reach checkIfSolved. The
     * caller must dispose the returned Disposable to stop watching.
     */
    override fun observe(crosswordObservable: Observable<Crossword>): Disposable {
        return crosswordObservable
                .filter { enabled.get() }
                .filter { !it.isRevealed() }
                .filter { completelyAnswered(it) }
                .filter { hasNoErrorCell(it) }
                .subscribeOn(scheduler)
                .subscribe { checkIfSolved(it) }
    }
}
