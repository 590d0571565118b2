/*
 * Reveals the solution in each cell of the cursor's current group and pushes the crossword to
 * subscribers, then asks the executor to save and to check the solution against the cursor's
 * crossword.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import io.reactivex.subjects.Subject

class RevealWordCommand(private val cursor: Cursor,
                        private val crosswordSubject: Subject<Crossword>) : Command<Crossword> {
  override fun checkSolutionPostExecute(): Boolean {
    return true
  }

  override fun execute() {
    val crossword = cursor.crossword
    cursor.currentGroup().cells.forEach { it -> it.revealSolution(crossword) }
    crosswordSubject.onNext(crossword)
  }

  override fun savePostExecute(): Boolean {
    return true
  }

  override fun getData(): Crossword? {
    return cursor.crossword
  }
}
