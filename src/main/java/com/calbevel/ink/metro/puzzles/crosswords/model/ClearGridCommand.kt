/*
 * Resets the selection to the first clue and moves the cursor to the first cell of that clue's
 * group. It then clears the whole crossword and emits it.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import io.reactivex.subjects.Subject

class ClearGridCommand(
        private val selectionHandler: SelectionHandler,
        private val cursor: Cursor,
        private val crosswordSubject: Subject<Crossword>) : Command<Crossword> {

    override fun execute() {
        val crossword = cursor.crossword
        selectionHandler.changeSelection(crossword.firstClue())
        // If no group matches the new selection, nothing is cleared or emitted, although the
        // selection has already changed.
        selectionHandler.groupForSelection()?.let {
            val firstCell = it.cells[0]
            cursor.moveTo(firstCell, it)
            crossword.clear()
            crosswordSubject.onNext(crossword)
        }
    }

    override fun savePostExecute() = true
}
