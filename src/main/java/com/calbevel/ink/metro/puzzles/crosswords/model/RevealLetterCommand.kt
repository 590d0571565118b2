/*
 * Command that fills the cursor's current cell with its solution letter and publishes the
 * crossword. It asks for a save and a solution check afterwards.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import io.reactivex.subjects.Subject

class RevealLetterCommand(private val cursor: Cursor, private val crosswordSubject: Subject<Crossword>) : Command<Crossword> {
    override fun execute() {
        val crossword = cursor.crossword
        val cell = cursor.peek()

        // The solution is looked up at the cell's own x and y.
        cell.reveal(crossword.solutionMatrix[cell.x, cell.y])
        crosswordSubject.onNext(crossword)
    }

    override fun getData(): Crossword? {
        return cursor.crossword
    }

    override fun savePostExecute(): Boolean {
        return true
    }

    override fun checkSolutionPostExecute(): Boolean {
        return true
    }
}
