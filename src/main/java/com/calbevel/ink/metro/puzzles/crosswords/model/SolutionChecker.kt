/*
 * Watches a crossword stream through observe, which returns a Disposable, and can be switched on
 * and off.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

interface SolutionChecker {
    fun disable()

    fun enable()

    fun isEnabled(): Boolean

    fun observe(crosswordObservable: Observable<Crossword>): Disposable
}
