/*
 * Marks the filled-in cells whose answers are wrong as errors, across every cell group of the
 * cursor's crossword, then pushes the crossword to subscribers and asks the executor to save.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import io.reactivex.subjects.Subject

class ShowErrorCommand(private val cursor: Cursor,
                       private val crosswordSubject: Subject<Crossword>) : Command<Crossword> {

  /**
   * Blank cells are never flagged; a cell counts as correct when correctCells contains it by
   * equals.
   */
  private fun markCellsWithError(cells: List<Crossword.Cell>, correctCells: List<Crossword.Cell>) {
    cells
        .filter { it.text.isNotEmpty() }
        .filter { !correctCells.contains(it) }
        .forEach { it.error() }
  }

  override fun execute() {
    val crossword = cursor.crossword
    val allCells = mutableListOf<Crossword.Cell>()
    crossword.cellGroups().forEach { allCells.addAll(it.cells) }
    val correctCells = allCells.filter { it.isAnswerCorrect(crossword) }
    markCellsWithError(allCells, correctCells)
    crosswordSubject.onNext(crossword)
  }

  override fun savePostExecute(): Boolean {
    return true
  }
}
