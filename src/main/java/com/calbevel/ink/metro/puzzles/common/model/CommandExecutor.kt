/*
 * Abstract runner of commands over registered snapshottable state per game id, emitting data
 * observably, with no-op solution-checker.
 */
package com.calbevel.ink.metro.puzzles.common.model

import io.reactivex.Observable

abstract class CommandExecutor<T> {
    var solutionChecker: () -> Unit = {}

    abstract fun addPersistables(vararg persistables: Snapshottable)

    abstract fun removeAllPersistables()

    abstract fun execute(command: Command<T>)

    abstract fun setGameId(id: Int)

    abstract fun observableData(): Observable<T>
}
