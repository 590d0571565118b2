/*
 * Selects the given clue's group and pushes the crossword; the cursor jumps to that group's first
 * cell only when the group was not already selected, and nothing is published if no group matches.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import io.reactivex.subjects.Subject

class SelectClueCommand(private val selectionHandler: SelectionHandler,
                        private val cursor: Cursor,
                        private val crosswordSubject: Subject<Crossword>,
                        var clue: Crossword.Clue? = null) : Command<Crossword> {
  override fun execute() {
    // clue defaults to null, so it must be set before execute or checkNotNull throws.
    selectionHandler.changeSelection(checkNotNull(clue))
    val cellGroup: Crossword.CellGroup = selectionHandler.groupForSelection() ?: return
    if (!cellGroup.isSelected()) {
      val cell = cellGroup.cells[0]
      cursor.moveTo(cell, cellGroup)
    }
    crosswordSubject.onNext(cursor.crossword)
  }

  override fun savePostExecute(): Boolean {
    return true
  }
}
