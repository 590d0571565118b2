package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Snapshottable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Turns taps on cells and clues into the selected cell and cell group.
 */
interface SelectionHandler : Snapshottable {
    var crossword: Crossword

    fun changeSelection(clue: Crossword.Clue)

    fun changeSelection(x: Int, y: Int)

    fun reset(crossword: Crossword)

    fun handleGroupChange(observable: Observable<Crossword.CellGroup>): Disposable

    fun updateSelection(cell: Crossword.Cell)

    fun cellForSelection(): Crossword.Cell?

    fun groupForSelection(): Crossword.CellGroup?
}
