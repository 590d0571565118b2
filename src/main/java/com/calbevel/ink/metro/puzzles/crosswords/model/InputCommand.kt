/*
 * Command that types its text at the cursor, then moves the selection to the cell the cursor now
 * points at, and then publishes the changed crossword to subscribers.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import io.reactivex.subjects.Subject

class InputCommand(private val selectionHandler:SelectionHandler, private val cursor: Cursor, private val crosswordSubject: Subject<Crossword>, var text:String = "") : Command<Crossword> {
    override fun execute() {
        val crossword = cursor.crossword
        // Once the crossword is revealed, input is dropped and nothing is published.
        if (crossword.isRevealed()) {
            return
        }
        cursor.input(text)
        selectionHandler.updateSelection(cursor.peek())
        crosswordSubject.onNext(crossword)
    }

    override fun getData(): Crossword? {
        return cursor.crossword
    }

    override fun savePostExecute():Boolean = true

    override fun checkSolutionPostExecute(): Boolean = true
}
