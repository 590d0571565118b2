/*
 * Moves the selection to grid position x, y, then puts the cursor on the selected cell and group
 * and pushes the crossword to subscribers.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import io.reactivex.subjects.Subject

class SelectCellCommand(private val selectionHandler: SelectionHandler,
                        private val cursor: Cursor,
                        private val crosswordSubject: Subject<Crossword>,
                        var x: Int = -1,
                        var y: Int = -1) : Command<Crossword> {
  override fun execute() {
    // x and y default to -1, so execute throws unless both were set beforehand.
    check(x > -1)
    check(y > -1)

    selectionHandler.changeSelection(x, y)

    // If no cell or group matches the selection, this returns without moving the cursor or
    // publishing.
    val cell = selectionHandler.cellForSelection() ?: return
    val cellGroup = selectionHandler.groupForSelection() ?: return

    cursor.moveTo(cell, cellGroup)
    crosswordSubject.onNext(cursor.crossword)
  }

  override fun savePostExecute(): Boolean {
    return true
  }
}
