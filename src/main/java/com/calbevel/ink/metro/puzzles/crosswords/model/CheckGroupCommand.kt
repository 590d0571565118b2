/*
 * Checks the group under the cursor. A correct group raises a Checked game event for its cells;
 * otherwise each non-empty cell missing from the group's correct cells gets error() and the
 * crossword is re-emitted.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import io.reactivex.subjects.Subject

class CheckGroupCommand(
        private val cursor: Cursor,
        private val gameEventSubject: Subject<GameEvent>,
        private val crosswordSubject: Subject<Crossword>) : Command<Crossword> {

    /**
     * Empty cells are skipped, so a blank square never counts as wrong.
     */
    private fun markCellsWithError(cells: List<Crossword.Cell>, correctCells: List<Crossword.Cell>) = cells
            .filter { it.text.isNotEmpty() }
            .filter { !correctCells.contains(it) }
            .forEach { it.error() }

    override fun execute() {
        val crossword = cursor.crossword
        val group = cursor.currentGroup()
        if (group.isAnswerCorrect(crossword)) {
            gameEventSubject.onNext(GameEvent.Checked(group.cells))
        } else {
            val correctCells = group.correctCells(crossword)
            markCellsWithError(group.cells, correctCells)
            crosswordSubject.onNext(crossword)
        }
    }

    override fun savePostExecute() = false
}
