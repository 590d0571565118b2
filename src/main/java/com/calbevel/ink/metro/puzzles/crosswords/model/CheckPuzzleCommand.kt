/*
 * Checks every cell of every group in the crossword at once. Filled cells that are not correct get
 * error(), and the crossword is always re-emitted afterwards. A Checked event is sent before that
 * emission, and only when no filled cell is wrong.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import io.reactivex.subjects.Subject

class CheckPuzzleCommand(
        private val cursor: Cursor,
        private val gameEventSubject: Subject<GameEvent>,
        private val crosswordSubject: Subject<Crossword>) : Command<Crossword> {

    private fun incorrectCells(cells: List<Crossword.Cell>, correctCells: List<Crossword.Cell>) = cells
            .filter { it.text.isNotEmpty() }
            .filter { !correctCells.contains(it) }

    override fun execute() {
        val crossword = cursor.crossword
        val groups = mutableListOf<Crossword.Cell>()
        for (group in crossword.cellGroups()) {
            groups.addAll(group.cells)
        }
        val correctCells = groups.filter { it.isAnswerCorrect(crossword) }
        val incorrectGroups = incorrectCells(groups, correctCells)
        // Blank cells are not counted as incorrect, so a grid with no wrong letters passes this
        // test even if it is unfinished.
        if (incorrectGroups.isEmpty()) {
            gameEventSubject.onNext(GameEvent.Checked(correctCells))
        }
        incorrectGroups.forEach { it.error() }
        crosswordSubject.onNext(crossword)
    }

    override fun savePostExecute() = false
}
