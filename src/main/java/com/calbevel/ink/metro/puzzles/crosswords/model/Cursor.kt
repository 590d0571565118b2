/*
 * Declares the editing position in a crossword: a current cell inside a current cell group. It
 * moves step by step with next and previous, jumps to the nearest cell matching a predicate, or
 * goes to a given cell and group with moveTo, and it also edits letters in place. As a
 * Snapshottable, its position is saved and restored with the game.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Snapshottable
import io.reactivex.Observable

/**
 * Walks the crossword's cells group by group: the cell being edited and its group.
 */
interface Cursor : Snapshottable {
    var crossword: Crossword

    fun cellGroupObservable(): Observable<Crossword.CellGroup>

    fun reset(crossword: Crossword)

    fun forwardToNearest(predicate: (Crossword.Cell) -> Boolean)

    fun backwardToNearest(predicate: (Crossword.Cell) -> Boolean)

    fun moveTo(dest: Crossword.Cell, destCellGroup: Crossword.CellGroup)

    fun input(text: String)

    fun delete()

    fun indexOfNearestForward(predicate: (Crossword.Cell) -> Boolean): Int

    fun indexOfNearestBackward(predicate: (Crossword.Cell) -> Boolean): Int

    fun clearGroup()

    fun peek(): Crossword.Cell

    fun currentGroup(): Crossword.CellGroup

    fun next(): Crossword.Cell

    fun previous(): Crossword.Cell
}
